/*
 * Base for a formula input control. It owns a horizontal row into which subclasses put a label and
 * input views, and it ties that row to one GParam plus optional extra params. The constructor
 * builds the row and reads the precision. bind attaches the param and subscribes this object to
 * it, and should come before setupUi so that the tags and any subclass views use the bound param
 * rather than the constructor's placeholder. setupUi then walks the finished row to tag each
 * EditText and hand it to the panel keyboard, so subclasses add their views before calling
 * super.setupUi. beforeCalculate turns expression text into numbers, the status methods round-trip
 * values through a Bundle keyed by param id, and onDestory unsubscribes.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.panel.GCommonPanel;
import com.gardevik.constructioncalculators.customformula.GExpress;
import com.gardevik.constructioncalculators.customformula.GParam;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.location.UserPreferences;
import com.gardevik.constructioncalculators.userdata.UserRecord;
import com.gardevik.constructioncalculators.utils.NumberUtils;
import com.gardevik.constructioncalculators.utils.StringUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 
 * 常用公式控件基类，所有的计算公式中的控件都需要继承这个类，控件是做什么用的，在构建时需要根据框架提供的组件选择合适的控件<br>
 * <h1>绑定数据</h1> 所有的控件都需要与某个参数绑定，否则无法获取输入数据，所以在控件构建之后需要通过bind绑定控件与参数
 * <h1>setupUI</h1> 在所有的控件构建与setupUI方法中往往需要注意是否已经将输入控件中的布局应用到当前控件中。
 * <h1>addExtraParam</h1> 有些时候控件中除了需要输入的参数之外还需要一些其他参数，有的时候这些参数可以不需要显示在主要位置上
 * 
 */

public class GBaseControlView implements Observer {
	protected Context mContext;
	/**
	 * Root row returned by getView. Every addView call and the visibility toggle act on it.
	 */
	protected LinearLayout mBaseLayout;

	protected TextView mlabel;
	/**
	 * Pixel width of the label text, measured in getLabelLayout. It is added to rather than reset,
	 * so each further call makes it larger.
	 */
	protected float mlabelWidth = 0;
	/**
	 * Decimal places used for display. The default of 3 is overwritten from user preferences in
	 * the constructor.
	 */
	protected int mPrecision = 3;
	/**
	 * Parameter this control reads and writes. It is a placeholder named "null" until bind
	 * replaces it.
	 */
	protected GParam mParam;
	/**
	 * Created lazily by addExtraParam, so it stays null for controls without extra params, and
	 * every reader checks for null.
	 */
	protected List<GParam> mExtraParams;

	protected UiDescriptor mUiDescriptor = null;
	/**
	 * Panel hosting this control. setupUi uses its keyboard only when a panel has been set.
	 */
	protected GCommonPanel mParentView;

	/**
	 * Margin and padding in dp, converted to pixels for the screen in initLayout.
	 */
	private static float mMarginDp = 5.0f;
	private static float mPaddingDp = 5.0f;

	/**
	 * Filled by setupUi with every EditText found under the root row.
	 */
	private ArrayList<EditText> mEditViews;

	/**
	 * Builds the row right away, so subclasses can add views straight after construction.
	 */
	public GBaseControlView(Context context, UiDescriptor uiDescriptor) {
		mParam = new GParam("null");
		mContext = context;
		mUiDescriptor = uiDescriptor;
		initLayout();
		mPrecision = UserPreferences.instance().getPrecision();
	}

	/**
	 * Creates a fresh root row on each call, replacing any earlier one. The row fills the parent's
	 * width and wraps its height, with 3 dp margins above and below, 5 dp side margins and 5 dp
	 * side padding.
	 */
	public void initLayout() {
		mBaseLayout = new LinearLayout(mContext);
		mBaseLayout.setOrientation(LinearLayout.HORIZONTAL);
		int padding = GScreenAdapter.instance().dip2px(mPaddingDp);
		GScreenAdapter.instance().dip2px(45.0f);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		lp.topMargin = GScreenAdapter.instance().dip2px(3);
		lp.bottomMargin = GScreenAdapter.instance().dip2px(3);
		lp.leftMargin = GScreenAdapter.instance().dip2px(mMarginDp);
		lp.rightMargin = GScreenAdapter.instance().dip2px(mMarginDp);

		mBaseLayout.setPadding(padding, 0, padding, 0);
		mBaseLayout.setLayoutParams(lp);
	}

	/**
	 * getLabelLayout uses this to stack a long label above the input instead of beside it.
	 */
	public void setOriention(int oriention) {
		if (mBaseLayout != null) {
			mBaseLayout.setOrientation(oriention);
		}
	}

	/**
	 * After this call, update receives the new param's change notifications.
	 */
	public void bind(GParam param) {
		mParam = param;
		mParam.addObserver(this);
	}

	public ViewGroup getView() {
		return mBaseLayout;
	}

	public GCommonPanel getPanelView() {
		return mParentView;
	}

	public void setPanelView(GCommonPanel panel) {
		mParentView = panel;
	}

	/**
	 * Only EditTexts already in the tree are found, so subclasses must add their views first. Each
	 * editor gets the param id as its tag and, when a panel is set, has the system soft keyboard
	 * disabled through the panel's keyboard.
	 */
	public void setupUi() {
		if (mBaseLayout != null) {
			mEditViews = new ArrayList<EditText>();
			Traversal(mBaseLayout, mEditViews);
			for (EditText targetEdit : mEditViews) {
				targetEdit.setTag(mParam.getId());
				if (getPanelView() != null) {
					getPanelView().getKeyBoard().disableSystemSoftKeyboard(
							targetEdit);
				}
			}
		}
	}

	/**
	 * Depth-first search that adds EditText descendants of root to outViews in child order. An
	 * EditText is not searched inside, and other non-group views are skipped.
	 */
	public void Traversal(ViewGroup root, ArrayList<EditText> outViews) {
		int childrenCount = root.getChildCount();
		for (int i = 0; i < childrenCount; i++) {
			View child = root.getChildAt(i);
			if (child instanceof EditText) {
				outViews.add((EditText) child);
			}
			else if (child instanceof ViewGroup) {
				Traversal((ViewGroup) child, outViews);
			}
		}
	}

	public void addView(View view) {
		if (mBaseLayout != null) {
			mBaseLayout.addView(view);
		}
	}

	public void addView(View view, LinearLayout.LayoutParams layoutParam) {
		if (mBaseLayout != null) {
			mBaseLayout.addView(view, layoutParam);
		}
	}

	/**
	 * Extra params join beforeCalculate and the state save and load alongside the main param.
	 * Adding the same param twice lists it twice.
	 */
	public void addExtraParam(GParam param) {
		if (mExtraParams == null) {
			mExtraParams = new ArrayList<GParam>();
		}
		mExtraParams.add(param);
	}

	/**
	 * 执行计算之前会被调用的方法
	 * 
	 * @return true继续执行计算，false停止执行
	 */
	public boolean beforeCalculate() {
		// Every extra param is converted even after one fails, so each bad input shows its own
		// toast. The result is false if any conversion failed.
		boolean rel = ConvertExpressToValue(mParam);
		if (mExtraParams != null) {
			for (GParam param : mExtraParams) {
				if (!ConvertExpressToValue(param)) {
					rel = false;
				}
			}
		}
		return rel;
	}

	public void afterCalculate() {
	}

	public void clear() {
	}

	/**
	 * Hook for subclasses to place views in the label row ahead of the label text. It is called
	 * before the label is added.
	 */
	protected void InsertViewBeforeLabel(ViewGroup parent) {
		// do nothing
	}

	/**
	 * With isFix the label gets a fixed 80 dp width and an 80 dp threshold; otherwise it wraps and
	 * the threshold is 100 dp. If the measured text is wider than the threshold, the whole control
	 * turns vertical and the label spans the full width. For example, where dip2px doubles values,
	 * the fixed threshold is 160 px, so a 170 px label is stacked above its input.
	 */
	protected LinearLayout getLabelLayout(boolean isFix) {
		LinearLayout labellayout = new LinearLayout(mContext);
		labellayout.setOrientation(LinearLayout.HORIZONTAL);
		labellayout.setPadding(0, 0, 0, 0);
		InsertViewBeforeLabel(labellayout);
		LinearLayout.LayoutParams labellp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		labellp.gravity = Gravity.CENTER_VERTICAL;
		labellp.topMargin = 0;
		labellp.bottomMargin = 0;
		labellayout.setLayoutParams(labellp);
		int width = LinearLayout.LayoutParams.WRAP_CONTENT;
		if (isFix)
			width = GScreenAdapter.instance().dip2px(80.0f);
		LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(width,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tvlp.gravity = Gravity.CENTER_VERTICAL;
		mlabel = new TextView(mContext);
		mlabel.setText(mUiDescriptor.label);
		mlabel.setPadding(0, 0, 0, 0);
		mlabel.setTextAppearance(mContext, R.style.gtext_style);
		TextPaint paint = mlabel.getPaint();
		// Measured with the label's own paint after the text style is applied, so the width
		// reflects the styled font.
		mlabelWidth += paint.measureText(mUiDescriptor.label);
		int showdistance = GScreenAdapter.instance().dip2px(80.0f);
		if (!isFix)
			showdistance = GScreenAdapter.instance().dip2px(100.0f);

		if (mlabelWidth > showdistance) {
			setOriention(LinearLayout.VERTICAL);
			tvlp.width = LinearLayout.LayoutParams.MATCH_PARENT;
		}
		labellayout.addView(mlabel, tvlp);
		return labellayout;
	}

	public TextView getLabel() {
		return mlabel;
	}

	public float getLabelWidth() {
		return mlabelWidth;
	}

	public int getPrecision() {
		return mPrecision;
	}

	/**
	 * 观察内容改变
	 */
	@Override
	public void update(Observable observable, Object data) {
		// When the param's alias changes, the label becomes the new alias followed by "=". Other
		// notifications leave the label untouched.
		if (observable instanceof GParam) {
			GParam param = (GParam) observable;
			Integer changetype = (Integer) data;
			// 1: alias changed
			if (changetype == 1) {
				if (getLabel() != null) {
					getLabel().setText(param.getParamAlias() + "=");
				}
			}
		}
	}

	public void setRecordDate(UserRecord value) {
	}

	/**
	 * Uses GONE rather than INVISIBLE, so a hidden control takes no space in the panel.
	 */
	public void setVisable(boolean bShow) {
		mBaseLayout.setVisibility(bShow ? LinearLayout.VISIBLE : LinearLayout.GONE);
	}

	public void onDestory() {
		if (mParam != null) {
			mParam.deleteObserver(this);
		}
	}

	/**
	 * Stores the main value and each extra value as strings keyed by param id. Params sharing an
	 * id overwrite one another.
	 */
	public void onSaveStatus(Bundle bundle) {
		bundle.putString(mParam.getId(), mParam.asString());
		saveExtraStatus(bundle);
	}

	/**
	 * A saved main value is restored only if it is numeric, so stored expression text is dropped.
	 * Extra values are restored without that check.
	 */
	public void onLoadStatus(Bundle bundle) {
		if (bundle.containsKey(mParam.getId())) {
			String value = bundle.getString(mParam.getId());
			if (StringUtils.isNumeric(value))
				mParam.setValue(value);
		}
		loadExtraStatus(bundle);
	}

	public void saveExtraStatus(Bundle bundle) {
		if (mExtraParams != null) {
			for (GParam param : mExtraParams) {
				bundle.putString(param.getId(), param.asString());
			}
		}
	}

	public void loadExtraStatus(Bundle bundle) {
		if (mExtraParams != null) {
			for (GParam param : mExtraParams) {
				if (bundle.containsKey(param.getId())) {
					// bundle.get returns the stored object, which saveExtraStatus wrote as a
					// String.
					param.setValue(bundle.get(param.getId()));
				}
			}
		}
	}

	/**
	 * Empty or numeric strings and non-string params are left unchanged and count as success. Any
	 * other string is evaluated as an expression with blanks removed and characters replaced, then
	 * written back with 10 decimals. On failure the toast names the alias of the param that failed.
	 */
	protected boolean ConvertExpressToValue(GParam param) {
		boolean bRel = false;
		if (param.isString()) {
			String value = param.asString();
			if (!StringUtils.isEmpty(value) && !StringUtils.isNumeric(value)) {
				String express = StringUtils
						.replaceChar(StringUtils.replaceBlank(value));
				GExpress exp = new GExpress();
				Double dRel = exp.eval(express);
				// On failure the param keeps its raw text and false goes back to beforeCalculate,
				// which then reports that the calculation should stop.
				if (dRel == null) {
					ToastUtils.showLong(mContext,
							String.format("%s输入数据不正确", param.getParamAlias()));
					return bRel;
				}
				param.setValue(NumberUtils.decimalFormat(dRel, 10));
			}
		}
		return true;
	}
	
	/**
	 * Same conversion for a bare string. It returns the input unchanged when it is empty or
	 * numeric, and the 10-decimal result when evaluation works. On failure it returns null after a
	 * toast naming this control's main param alias.
	 */
	protected String ConvertExpressToValue(String express)
	{
		String rel = null;
			if (!StringUtils.isEmpty(express) && !StringUtils.isNumeric(express)) {
				express = StringUtils.replaceChar(StringUtils
						.replaceBlank(express));
				GExpress exp = new GExpress();
				Double dRel = exp.eval(express);
				if (dRel == null) {
					ToastUtils.showLong(mContext,
							String.format("%s输入数据不正确", mParam.getParamAlias()));
					return rel;
				}
				rel = NumberUtils.decimalFormat(dRel, 10);
			}
			else
			{
				rel = express;
			}
			return rel;
	}
}
