/*
 * Runs a unit converter screen: the user picks a category, then from/to units, then types a number
 * on a digit pad, and the converted value appears at once. Three panels share one pager: the
 * category picker at page 0, the digit pad at page 1 and the unit picker at page 2, and grid taps
 * move between them. The active category, the focused side and the unit labels are shared fields.
 * Every edit to the input text ends in calUnit, which multiplies by the category's factor.
 * Long-pressing the "to" side saves a history record, the history popup reloads one, and a
 * tutorial mask steps the user through the flow.
 */
package com.gardevik.constructioncalculators.formula_unitconverter;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.calculator.CalHistoryPopWin;
import com.gardevik.constructioncalculators.calculator.PanelViewPager;
import com.gardevik.constructioncalculators.data.AnalyticsHome;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.userdata.UserRecord;
import com.gardevik.constructioncalculators.userdata.UserRecordManager;
import com.gardevik.constructioncalculators.utils.StringUtils;
import com.gardevik.constructioncalculators.utils.TimeUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;
import com.gardevik.constructioncalculators.wxapi.QQServicer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 单位换算器
 * 
 */
public class UnitConverterActivity extends AnalyticsHome
		implements PanelViewPager.IPageChange, CalHistoryPopWin.OnClickItemListener {
	final private static int FOCUS_IN_FROM = 1;
	final private static int FOCUS_IN_TO = 2;
	/**
	 * Holds FOCUS_IN_FROM or FOCUS_IN_TO, read from the tapped layout's tag; it decides which unit
	 * label a unit-grid tap rewrites and which side switchTopUi highlights.
	 */
	private int resultFocus = FOCUS_IN_FROM; // 当前的焦点
	/**
	 * Key of the active category in UnitManager; replaced by the saved selection in initViews and
	 * by each category tap, and used by calUnit to fetch the factor.
	 */
	private int currentUnitkey = 1;

	RelativeLayout unitfromlayout;
	RelativeLayout unittolayout;
	TextView unitfromResultTv;// 左侧选项卡的结果显示
	TextView unittoResultTv;// 右侧选项卡的结果显示
	TextView unitfromTv;// 左侧单位
	TextView unittoTv; // 右侧单位
	PanelViewPager switchpanel;
	CalHistoryPopWin calHistoryPopWin;
	UnitTutorialMask tutorialMask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The manager must be initialised before initViews, which reads its default unit and saved
		// selection.
		UnitManager.getInstance().init();
		initViews();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onStop() {
		// Persists the chosen units when the screen stops so the next launch restores them.
		UnitManager.getInstance().saveDefaultUnit();
		super.onStop();

	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		LayoutInflater liMain = LayoutInflater.from(this);
		// 指定要显示遮罩层的目标view
		ViewGroup maskTargetView = (ViewGroup) liMain
				.inflate(R.layout.activity_unit_converter_layout, null);
		// The mask and the history popup are added as children of the inflated root so they draw
		// above the converter layout.
		tutorialMask = new UnitTutorialMask(this);
		tutorialMask.setMaskTargetView(maskTargetView);
		// set the target view
		maskTargetView.addView(tutorialMask);

		// The popup is a third of the screen high plus 45dp, and spans the full width; on a 1920px
		// screen at density 3 that is 640 + 135 = 775 px.
		int height = GScreenAdapter.instance()
				.getScreenHeight(this) / 3
				+ GScreenAdapter.instance().dip2px(45.0F);
		int width = GScreenAdapter.instance().getScreenWidth(this);
		ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
		calHistoryPopWin = new CalHistoryPopWin(this, height, width, 1);
		calHistoryPopWin.setOnClickItemListener(this);
		maskTargetView.addView(calHistoryPopWin);

		setContentView(maskTargetView);
		switchpanel = (PanelViewPager) findViewById(R.id.switchpanel);
		switchpanel.addPageChangeListener(this);
		switchpanel.addPageChangeListener(tutorialMask);
		// Page indices follow the addSubView order below: 0 is the category grid, 1 the digit pad,
		// 2 the unit grid.
		switchpanel.setCurrentIndex(0);// 默认选中第一个

		// 获取标题栏的切换引导
		unitfromlayout = (RelativeLayout) findViewById(R.id.from_unit_layout);
		unittolayout = (RelativeLayout) findViewById(R.id.to_unit_layout);
		// The tags are boxed Integers, unboxed by the click listener to set resultFocus.
		unitfromlayout.setTag(FOCUS_IN_FROM);
		unittolayout.setTag(FOCUS_IN_TO);
		unitfromResultTv = (TextView) findViewById(R.id.from_unit_result);
		unittoResultTv = (TextView) findViewById(R.id.to_unit_result);
		unitfromTv = (TextView) findViewById(R.id.from_unit);
		unittoTv = (TextView) findViewById(R.id.to_unit);

		// At start only the default category's units are shown, and the unit grid below is filled
		// from the same Unit.
		Unit unit = UnitManager.getInstance().getDefaultUnit();
		currentUnitkey = UnitManager.getInstance().getDefaultSelect();
		unitfromTv.setText(unit.getFromDefaultUnit());
		unittoTv.setText(unit.getToDefaultUnit());

		LayoutInflater li = LayoutInflater.from(this);// 获取LayoutInflater
		// 实例化单位设置面板
		View unitsetpanel = li.inflate(R.layout.unitconverter_unitsetpanel,
				null);// 调用LayoutInflater实例的inflate方法，实例化一个布局并返回控件view
		UnitGridView unitgridview = (UnitGridView) unitsetpanel.findViewById(R.id.unitpanel);
		final UnitGridViewAdapter<Unit.UnitNode> adapter = new UnitGridViewAdapter<Unit.UnitNode>(
				this, R.layout.unit_item);
		adapter.setDataSource(unit.getViewItemModel());
		adapter.setGridView(unitgridview);
		unitgridview.setAdapter(adapter);
		unitgridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view,
					int position, long id) {
				// Only the focused side's unit changes; null is passed for the other side of
				// setDefaultUnit.
				Unit.UnitNode unitnode = adapter.getItem(position);
				Unit unit = UnitManager.getInstance().getUnit(
						currentUnitkey);
				if (resultFocus == FOCUS_IN_FROM) {
					unitfromTv
					.setText(unitnode.name);
					unit.setDefaultUnit(unitnode.name, null);
				}
				if (resultFocus == FOCUS_IN_TO) {
					unittoTv
					.setText(unitnode.name);
					unit.setDefaultUnit(null, unitnode.name);
				}
				// While the tutorial is showing, picking a unit advances it to step 4 and opens
				// the digit pad.
				if (tutorialMask.HasMask()) {
					tutorialMask.gotoStep(4);
					switchpanel.setCurrentIndex(1);
				}
				// Recomputes so the shown result uses the updated unit pair.
				calUnit();
			}
		});

		// 实例化数字面板
		View digitpanel = li.inflate(R.layout.unitconverter_digitpanel, null);
		UnitGridView digitgridview = (UnitGridView) digitpanel
				.findViewById(R.id.digitpanel);
		digitgridview.setVerticalScrollBarEnabled(false);
		final UnitGridViewAdapter<UnitConst.DigitModel> digitAdapter = new UnitGridViewAdapter<UnitConst.DigitModel>(
				this, R.layout.unit_item);
		digitAdapter.setDataSource(UnitConst.DIGITMODEL);
		digitAdapter.setGridView(digitgridview);
		digitgridview.setAdapter(digitAdapter);
		digitgridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterview,
							View view, int position, long id) {
						UnitConst.DigitModel digitModel = digitAdapter.getItem(position);
						onDigitClick(digitModel);
					}
				});

		final UnitGridViewAdapter<UnitConst.UnitKindModel> adapter2;
		// 实例化单位选择面板
		View unitkindpanel = li
				.inflate(R.layout.unitconverter_unitkindpanel, null);
		UnitGridView unitkindgridview = (UnitGridView) unitkindpanel
				.findViewById(R.id.unitkindpanel);
		adapter2 = new UnitGridViewAdapter<UnitConst.UnitKindModel>(this,
				R.layout.unit_item);
		adapter2.setDataSource(UnitManager.getInstance().getViewItemModel());
		adapter2.setGridView(unitkindgridview);
		unitkindgridview.setAdapter(adapter2);
		unitkindgridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterview,
							View view, int position, long id) {
						UnitConst.UnitKindModel unitmode = adapter2
								.getItem(position);
						Unit unit = UnitManager.getInstance().getUnit(
								unitmode.unitkey);
						// Switching category refills the unit grid, opens the digit pad, shows
						// that category's default units and clears both values, since the old
						// number belongs to another kind of unit.
						adapter.setDataSource(unit.getViewItemModel());
						adapter.notifyDataSetChanged();
						switchpanel.setCurrentIndex(1);
						unitfromTv.setText(unit.getFromDefaultUnit());
						unittoTv.setText(unit.getToDefaultUnit());
						unitfromResultTv.setText("");
						unittoResultTv.setText("");
						currentUnitkey = unitmode.unitkey;

						// Clears the flag on every category, then sets it on the tapped one, so
						// exactly one cell renders as selected; the choice is also persisted for
						// the next launch.
						Iterator<UnitConst.UnitKindModel> it = adapter2
								.getDateSource().iterator();
						while (it.hasNext()) {
							UnitConst.UnitKindModel model = it.next();
							model.setSelectable(false);
						}
						unitmode.setSelectable(true);
						adapter2.notifyDataSetChanged();

						UnitManager.getInstance().setDefaultSelect(
								unitmode.unitkey);
					}
				});

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping either side focuses it and opens the unit grid (page 2), so the next
				// unit tap applies to that side.
				resultFocus = (Integer) view.getTag();
				if (switchpanel.getCurrentIndex() != 2)
					switchpanel.setCurrentIndex(2);
				switchTopUi(resultFocus);
			}
		};
		unitfromlayout.setOnClickListener(listener);
		unittolayout.setOnClickListener(listener);
		// Long-pressing the "to" side saves the current conversion to history.
		unittolayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				onSave();
				return true;
			}
		});

		switchpanel.addSubView(unitkindpanel);
		switchpanel.addSubView(digitpanel);
		switchpanel.addSubView(unitsetpanel);
		switchpanel.setAdapter();/* 这步必须是在加载完数据后执行 */

		// Applies the starting highlight for the default "from" focus.
		switchTopUi(resultFocus);
	}

	/**
	 * Builds a history record from the shown values and saves nothing when both fields are empty.
	 * The label reads 从[A]到[B]. The expression joins input and factor with %f, so input 5 with
	 * factor 0.001 gives "5×0.001000". Value type 1 marks a converter record, the only type
	 * onItemClick reloads.
	 */
	protected void onSave() {
		String fromResult = unitfromResultTv.getText()
				.toString();
		String toResult = unittoResultTv.getText().toString();
		if (StringUtils.isEmpty(fromResult)
				&& StringUtils.isEmpty(toResult)) {
			ToastUtils.showLong(this, "请输入需要转换的值");
			return;
		}
		UserRecord record = new UserRecord();
		Unit unit = UnitManager.getInstance()
				.getDefaultUnit();
		record.setLabel(String.format("从[%s]到[%s]",
				unit.getFromDefaultUnit(),
				unit.getToDefaultUnit()));
		record.setExpress(String.format("%s×%f",
				unitfromResultTv.getText().toString(),
				unit.getConvertFactor()));
		record.setValue(unittoResultTv.getText().toString());
		record.setValuetype(1);
		record.setCreatetime(TimeUtils.getCurrentTimeInString());
		if (UserRecordManager.getInstance().addUserRecord(record)) {
			ToastUtils.showLong(this, "数据保存成功，请查看历史记录");
		}
	}

	/**
	 * Gives the focused side a white background and blue text and greys the other side. The three
	 * text views of each side are looked up again on every call. A value other than the two
	 * constants changes nothing.
	 */
	protected void switchTopUi(int focusWho) {
		ArrayList<TextView> formTextViews = new ArrayList<TextView>(
				3);
		formTextViews.add((TextView) unitfromlayout
				.findViewById(R.id.from_tv));
		formTextViews.add((TextView) unitfromlayout
				.findViewById(R.id.from_unit));
		formTextViews.add((TextView) unitfromlayout
				.findViewById(R.id.from_unit_result));
		ArrayList<TextView> toTextViews = new
				ArrayList<TextView>(3);
		toTextViews.add((TextView) unittolayout
				.findViewById(R.id.to_tv));
		toTextViews.add((TextView) unittolayout
				.findViewById(R.id.to_unit));
		toTextViews.add((TextView) unittolayout
				.findViewById(R.id.to_unit_result));
		if (focusWho == FOCUS_IN_FROM) {
			unitfromlayout.setBackgroundColor(Color
					.parseColor("#ffffff"));
			unittolayout.setBackgroundColor(Color
					.parseColor("#cccccc"));
			for (TextView tv : formTextViews) {
				tv.setTextColor(Color.parseColor("#2987e1"));
			}
			for (TextView tv : toTextViews) {
				tv.setTextColor(Color.parseColor("#999999"));
			}
		}
		if (focusWho == FOCUS_IN_TO) {
			unittolayout.setBackgroundColor(Color
					.parseColor("#ffffff"));
			unitfromlayout.setBackgroundColor(Color
					.parseColor("#cccccc"));
			for (TextView tv : toTextViews) {
				tv.setTextColor(Color.parseColor("#2987e1"));
			}
			for (TextView tv : formTextViews) {
				tv.setTextColor(Color.parseColor("#999999"));
			}
		}
	}

	/**
	 * 教程按钮的响应
	 */
	public void onTutorial(View view) {
		tutorialMask.start();
	}

	/**
	 * 连接我们，意见反馈 注意：这里不一定要这么做，也可以自己写intent跳转 目前用Servicer来管理一些对外服务的接口
	 */
	public void onFeedback(View view) {
		QQServicer.connectUs(this);
	}

	/**
	 * 数值点击响应
	 */
	protected void onDigitClick(UnitConst.DigitModel digitmodel) {
		// Keys 0–9 append their label; digit entry always targets the "from" field, so the
		// highlight returns to that side. Keys 10–15 map to point, clear, back to page 0, swap,
		// history and backspace, and any other id does nothing.
		switch (digitmodel.keyid) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			insertDigit(digitmodel.name);
			switchTopUi(FOCUS_IN_FROM);
			break;
		case 10:
			insertPoint();
			break;
		case 11:
			onClear();
			break;
		case 12:
			onReturn();
			break;
		case 13:
			onSwitch();
			break;
		case 14:
			onRecord();
			break;
		case 15:
			onDel();
			break;
		default:
			break;
		}
	}

	private void onRecord() {
		// Toggles the history popup: a second tap closes it.
		if (calHistoryPopWin.isShowing()) {
			calHistoryPopWin.dismiss();
		}
		else {
			calHistoryPopWin
			.showPopwin();
		}
	}

	/**
	 * Swaps the two values and the two unit labels, and stores the swapped pair as the category
	 * default; the values move as text and are not recomputed.
	 */
	private void onSwitch() {
		String fromResult = unitfromResultTv.getText()
				.toString();
		String toResult = unittoResultTv.getText().toString();
		unitfromResultTv.setText(toResult);
		unittoResultTv.setText(fromResult);

		String fromUnit = unitfromTv.getText().toString();
		String toUnit = unittoTv.getText().toString();
		unitfromTv.setText(toUnit);
		unittoTv.setText(fromUnit);
		Unit unit = UnitManager.getInstance().getUnit(
				currentUnitkey);
		unit.setDefaultUnit(toUnit, fromUnit);

	}

	private void onReturn() {
		switchpanel.setCurrentIndex(0);
	}

	/**
	 * Empties both values and leaves the units as they are.
	 */
	private void onClear() {
		unitfromResultTv.setText("");
		unittoResultTv.setText("");
	}

	/**
	 * 退格键响应
	 */
	private void onDel() {
		// Drops the last character and recomputes, e.g. "12.5" becomes "12." and converts 12. When
		// the input ends up empty, the result is cleared here, because calUnit cannot parse an
		// empty string and would leave the old result.
		String preResult = unitfromResultTv.getText()
				.toString();
		if (!StringUtils.isEmpty(preResult)) {
			preResult = (String) preResult.subSequence(0,
					preResult.length() - 1);
			unitfromResultTv.setText(preResult);
			calUnit();
		}
		if (StringUtils.isEmpty(preResult)) {
			unittoResultTv.setText("");
		}
	}

	/**
	 * 小数点按钮的响应
	 */
	private void insertPoint() {
		// Adds a decimal point only if none exists: empty gives "0.", "12" gives "12.", and "12.5"
		// stays as it is. There is no recomputation, and "12." parses to the same value as "12".
		String preResult = unitfromResultTv.getText()
				.toString();
		if (StringUtils.isEmpty(preResult)) {
			unitfromResultTv.setText("0.");
		}
		else {
			if (!StringUtils.isEmpty(preResult)) {
				int dot = preResult.indexOf(".");
				if (dot < 0) { // 无小数点
					unitfromResultTv.setText(preResult + ".");
				}
			}
		}
	}

	/**
	 * @param digit数字响应
	 */
	private void insertDigit(String digit) {
		// Appends with no length limit or leading-zero check, so "0" then "5" gives "05", which
		// parses as 5.
		String preResult = unitfromResultTv.getText()
				.toString();
		String currResult = preResult + digit;
		unitfromResultTv.setText(currResult);
		calUnit();
	}

	/**
	 * 按当前单位的换算系数计算结果
	 */
	private void calUnit() {
		// Multiplies the input by the active category's factor. If parsing fails, as with an empty
		// field, the exception is swallowed and the result view keeps its old text.
		String reslut = unitfromResultTv.getText().toString();
		Double factor = UnitManager.getInstance().getUnit(
				currentUnitkey).getConvertFactor();
		try {
			Double result = Double.parseDouble(reslut)
					* factor;
			String value = "";

			// Tries precisions 10, 9, 8 and 7 and keeps the first string of at most 10 characters;
			// if none fits, the precision-7 string is shown.
			int LineLength = 10;
			for (int precision = LineLength; precision > 6; --precision) {
				value = StringUtils
						.tryFormattingWithPrecision(result,
								precision, LineLength);
				if (value.length() <= LineLength) {
					break;
				}
			}
			unittoResultTv.setText(value);
		} catch (Exception e) {
		}
	}

	@Override
	public Resources getResources() {
		// Each call applies a default Configuration to the resources before returning them, so
		// this screen reads its resources under default settings rather than the device's.
		Resources res = super.getResources();
	    Configuration config = new Configuration();
	    config.setToDefaults();
	    res.updateConfiguration(config,res.getDisplayMetrics());
	    return res;
	}

	@Override
	public void onPageChangeListener(int index) {
		// Page 0 hides the result display and shows the tutorial button. Page 1 does the reverse
		// and falls through to page 2's dismissal, so each of the three pages closes the history
		// popup.
		switch (index) {
		case 0:
			findViewById(R.id.unitdisplay).setVisibility(
					View.INVISIBLE);
			findViewById(R.id.unittutorial).setVisibility(
					View.VISIBLE);
			calHistoryPopWin.dismiss();
			break;
		case 1:
			findViewById(R.id.unitdisplay).setVisibility(
					View.VISIBLE);
			findViewById(R.id.unittutorial).setVisibility(
					View.INVISIBLE);
		case 2:
			calHistoryPopWin.dismiss();
			break;
		}
	}

	@Override
	public void onItemClick(UserRecord record, Object tag) {
		// Only converter records (type 1) are reloaded. The saved value, which onSave took from
		// the "to" field, becomes the new input and is converted again with the current factor.
		if (record.getValuetype() == 1) {
			unitfromResultTv.setText(record.getValue());
			calUnit();
		}
	}

}
