/*
 * Handles a point given as two parameters, X and Y, named by the descriptor, in one of two modes.
 * When editable it shows two bound input fields and an import button, listens to the user record
 * manager so the button appears once a coordinate record exists, and saves each complete pair as a
 * record before a calculation. Otherwise it shows read-only X= and Y= texts that follow the two
 * parameters and stays hidden while they are empty. Records hold the pair as two lines, x=value
 * and y=value, with value type 2, and setRecordDate splits that text back into the parameters.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.calculator.CalHistoryAdapter;
import com.gardevik.constructioncalculators.componet.view.GRecordDialog;
import com.gardevik.constructioncalculators.customformula.GParam;
import com.gardevik.constructioncalculators.data.EventManager;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.userdata.UserRecord;
import com.gardevik.constructioncalculators.userdata.UserRecordManager;
import com.gardevik.constructioncalculators.utils.NumberUtils;
import com.gardevik.constructioncalculators.utils.TimeUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Observable;

/**
 * 坐标输入框
 */
public class GCoordinateEdit extends GRecordView {

    /**
     * Bound input fields, created only in editable mode.
     */
    private GBindParamEdit xCoordEdit;
    private GBindParamEdit yCoordEdit;
    private GParam paramX;
    private GParam paramY;
    /**
     * Read-only texts, created only when the descriptor is not editable; RecordDate and update
     * test mXcoordTv against null to tell the two modes apart.
     */
    private TextView mYcoordTv;
    private TextView mXcoordTv;
    /**
     * History popup, built on the first import and reused afterwards together with its list and
     * adapter.
     */
    private PopupWindow mHistoryPw;
    private Button importBtn;
    private ListView mHistoryListView;
    private CalHistoryAdapter mCalHistoryAdapter;

    public GCoordinateEdit(Context context, UiDescriptor uidescriptor) {
	super(context, uidescriptor);
    }

    public UiDescriptorOfCoordinateEdit Uid() {
	return ((UiDescriptorOfCoordinateEdit) mUiDescriptor);
    }

    @Override
    public void setupUi() {
	// The coordinate parameters are fetched or created by the names given in the descriptor, so
	// controls using the same names share them.
	paramX = getPanelView().getParamsContainer().getOrCreateParam(Uid().coordX);
	paramY = getPanelView().getParamsContainer().getOrCreateParam(Uid().coordY);
	addExtraParam(paramX);
	addExtraParam(paramY);
	addView(getLabelLayout(false));

	LinearLayout container = new LinearLayout(mContext);
	container.setOrientation(LinearLayout.HORIZONTAL);

	LinearLayout.LayoutParams containerlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	container.setLayoutParams(containerlp);

	if (Uid().editable) {

	    setOriention(LinearLayout.VERTICAL);

	    xCoordEdit = new GBindParamEdit(mContext, paramX);
	    yCoordEdit = new GBindParamEdit(mContext, paramY);

	    xCoordEdit.editor().setHint("x坐标");
	    yCoordEdit.editor().setHint("y坐标");

	    // Width 0 with weight 1 splits the row evenly between the two fields and leaves the import
	    // button its natural width.
	    LinearLayout.LayoutParams editLp = new LinearLayout.LayoutParams(0, -1, 1);
	    LinearLayout.LayoutParams assignBtnlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

	    container.addView(xCoordEdit, editLp);
	    container.addView(yCoordEdit, editLp);
	    container.addView(getImportButton(), assignBtnlp);
	    addView(container);
	    // Registered here and removed in onDestory; record additions arrive in update as
	    // UserRecord data and can reveal the import button.
	    UserRecordManager.getInstance().addObserver(this);
	    // Defaults apply only when both are given, so a default with only one coordinate leaves
	    // both fields empty.
	    if (Uid().defaultX != null && Uid().defaultY != null) {
		xCoordEdit.editor().setText(Uid().defaultX);
		yCoordEdit.editor().setText(Uid().defaultY);
	    }
	    super.setupUi();
	} else {
	    setOriention(LinearLayout.VERTICAL);
	    container.setPadding(GScreenAdapter.instance().dip2px(45), 0, 0, 0);
	    mXcoordTv = new TextView(mContext);
	    mYcoordTv = new TextView(mContext);
	    mXcoordTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	    mYcoordTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
	    mYcoordTv.setPadding(GScreenAdapter.instance().dip2px(5), 0, 0, 0);

	    // These calls replace the gravity set just above, so both texts end up only vertically
	    // centered.
	    mXcoordTv.setGravity(Gravity.CENTER_VERTICAL);
	    mXcoordTv.setTextAppearance(mContext, R.style.gtext_style);

	    mYcoordTv.setGravity(Gravity.CENTER_VERTICAL);
	    mYcoordTv.setTextAppearance(mContext, R.style.gtext_style);

	    LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
	    container.addView(mXcoordTv, textLp);
	    container.addView(mYcoordTv, textLp);
	    // In this mode the widget observes the parameters directly to refresh the texts, and the
	    // row starts hidden until update sees a non-null value.
	    paramX.addObserver(this);
	    paramY.addObserver(this);
	    container.setVisibility(View.GONE);
	    addView(container);
	}
    }

    @Override
    public void clear() {
	super.clear();
	if (paramX != null && paramY != null) {
	    // The String cast selects the String overload of setValue for the null argument.
	    paramX.setValue((String) null);
	    paramY.setValue((String) null);
	}
    }

    @Override
    public void update(Observable observable, Object datas) {
	// UserRecord data comes from the record manager; anything else is treated as a parameter
	// change, and only that path reaches super.update.
	if (datas instanceof UserRecord) {
	    UserRecord userRecord = (UserRecord) datas;
	    // Type 2 marks coordinate records, the type this class writes. The manager observer is
	    // registered only in editable mode, where importBtn exists.
	    if (userRecord.getValuetype() == 2) {
		if (importBtn.getVisibility() == View.GONE) {
		    importBtn.setVisibility(View.VISIBLE);
		}
	    }
	} else {
	    if (observable instanceof GParam) {
		GParam param = (GParam) observable;
		String key = param.getId();
		if (key == Uid().coordX) {

		    if (param.isNull()) {
			mXcoordTv.setText("");
		    } else {
			String result = NumberUtils.decimalFormat(param.asDouble(), getPrecision());
			String xValue = "<font color='red'>X=</font>" + result;
			mXcoordTv.setText(Html.fromHtml(xValue));
			mXcoordTv.setVisibility(View.VISIBLE);
		    }
		}

		if (key == Uid().coordY) {

		    if (param.isNull()) {
			mYcoordTv.setText("");
		    } else {
			String result = NumberUtils.decimalFormat(param.asDouble(), getPrecision());
			String yValue = "<font color='red'>Y=</font>" + result;
			mYcoordTv.setText(Html.fromHtml(yValue));
			mYcoordTv.setVisibility(View.VISIBLE);
		    }
		}
		// Row visibility follows whichever parameter just notified, so a null value in either
		// coordinate hides both texts until the next non-null notification.
		if (mXcoordTv != null) {
		    if (param.isNull()) {
			((View) mXcoordTv.getParent()).setVisibility(View.GONE);
		    } else {
			((View) mXcoordTv.getParent()).setVisibility(View.VISIBLE);
		    }
		}

	    }
	    super.update(observable, datas);
	}
    }

    public Button getImportButton() {
	// Each call creates a new button and replaces importBtn; the button starts hidden when no
	// coordinate record is stored.
	importBtn = new Button(mContext);
	importBtn.setText("导入");
	importBtn.setGravity(Gravity.CENTER);
	importBtn.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		onHistroyData();
		closedBoard();
	    }
	});

	if (!UserRecordManager.getInstance().hasCoordRecord()) {
	    importBtn.setVisibility(View.GONE);
	}
	return importBtn;
    }

    protected void onHistroyData() {
	// Lists the stored coordinate records in a popup at the bottom of the panel; the popup, list
	// and adapter are built once, and each call refreshes the adapter with the current records.
	List<UserRecord> datasource = UserRecordManager.getInstance().getCoordRecord();

	if (mHistoryPw == null) {

	    LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View view = inflater.inflate(R.layout.popwin_calhistory, null);
	    mHistoryListView = (ListView) view.findViewById(R.id.list);
	    mCalHistoryAdapter = new CalHistoryAdapter(R.layout.cal_history_item1, 2);
	    mHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		    UserRecord userRecord = (UserRecord) mCalHistoryAdapter.getItem(position);
		    // Choosing a record loads it into X and Y through setRecordDate and closes the popup.
		    setRecordDate(userRecord);
		    mHistoryPw.dismiss();
		}
	    });
	    Button btnClose = (Button) view.findViewById(R.id.btnClose);
	    btnClose.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		    mHistoryPw.dismiss();
		}
	    });
	    // Popup height is a third of the screen plus 45 dp; on a 1920 px screen where dip2px(45)
	    // returns 135, that gives 640 + 135 = 775 px.
	    int h = GScreenAdapter.instance().getScreenHeight((Activity) mContext) / 3
		    + GScreenAdapter.instance().dip2px(45);
	    mHistoryPw = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, true);
	    mHistoryPw.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
	    mHistoryPw.setHeight(h);
	    mHistoryPw.setBackgroundDrawable(new ColorDrawable(0xACFFFFFF));
	    mHistoryPw.setOutsideTouchable(true);
	    mHistoryPw.setFocusable(true);
	}

	if (mHistoryListView != null && mCalHistoryAdapter != null) {
	    // With no records the list is made invisible, but the popup still opens.
	    if (datasource.isEmpty()) {
		mHistoryListView.setVisibility(View.INVISIBLE);
	    } else {
		mHistoryListView.setVisibility(View.VISIBLE);
	    }
	    mHistoryListView.setAdapter(mCalHistoryAdapter);
	    mCalHistoryAdapter.setDatasource(datasource);
	    mCalHistoryAdapter.notifyDataSetChanged();
	    mHistoryPw.showAtLocation(getPanelView().getView(), Gravity.BOTTOM, 0, 0);
	}
    }

    @Override
    public void RecordDate() {
	final UserRecord record = new UserRecord();
	// In read-only mode the record takes the displayed X= and Y= texts; in editable mode it builds
	// x= and y= lines from the parameters, so both forms split on the newline and on = in
	// setRecordDate.
	String csStringText = mXcoordTv != null
		? String.format("%s\n%s", mXcoordTv.getText().toString(), mYcoordTv.getText().toString())
		: String.format("x=%s\ny=%s", paramX.asString(), paramY.asString());
	record.setLabel(mParam.getParamAlias());
	record.setValue(csStringText);
	record.setValuetype(2);
	record.setCreatetime(TimeUtils.getCurrentTimeInString());

	final GRecordDialog recordDlg = new GRecordDialog(mContext, record);
	recordDlg.setClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		toggleButtonBk(false);
		// The name and description typed in the dialog overwrite the defaults before the record is
		// stored.
		record.setLabel(recordDlg.text_name.getText().toString());
		record.setDescription(recordDlg.text_description.getText().toString());
		boolean recordSucess = UserRecordManager.getInstance().addUserRecord(record);
		// A failed add shows a long toast asking the user to allow storage access, and the dialog
		// still closes.
		if (!recordSucess) {
		    ToastUtils
			    .showLong(
				    mContext,
				    "您限制了建工计算器访问SD卡的权限，请在手机设置中打开权限,否则【保存数据功能】将无法正常使用！");
		}
		MobclickAgent.onEvent(mContext, EventManager.event.get("记录坐标数据"));
		recordDlg.dismiss();
	    }
	});

	recordDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

	    @Override
	    public void onDismiss(DialogInterface dialog) {
		closedBoard();
	    }
	});
	recordDlg.show();
    }

    @Override
    public void setRecordDate(UserRecord value) {
	super.setRecordDate(value);
	if (value.getValuetype() == 2) {
	    String csString = value.getValue();
	    String[] splitStrs = csString.split("\\n");
	    String x = splitStrs[0];
	    String y = splitStrs[1];

	    String[] coordX = x.split("=");
	    String[] coordY = y.split("=");
	    paramX.setValue(coordX[1]);
	    paramY.setValue(coordY[1]);
	}
    }

    @Override
    public void onDestory() {
	super.onDestory();
	UserRecordManager.getInstance().deleteObserver(this);
    }

    @Override
    public boolean beforeCalculate() {
	// The base result is ignored and the method returns true, so this control never blocks the
	// calculation.
	super.beforeCalculate();
	if (Uid().editable) {
	    // Only a complete pair is saved, and each calculation with both values present adds
	    // another record.
	    if (!(paramX.isNull()) && !paramY.isNull()) {
		UserRecord record = new UserRecord();
		String csStringText = String.format("%s\n%s", String.format("x=%s", paramX.asString()),
			String.format("y=%s", paramY.asString()));
		record.setLabel(mParam.getParamAlias());
		record.setValue(csStringText);
		record.setValuetype(2);
		record.setCreatetime(TimeUtils.getCurrentTimeInString());
		UserRecordManager.getInstance().addUserRecord(record);
	    }
	}
	return true;
    }

    /**
     * Reveals the import button if it has been created; nothing happens when the button is absent
     * or already visible.
     */
    public void setAssignBtnShow() {
	if (importBtn != null) {
	    if (importBtn.getVisibility() == View.GONE) {
		importBtn.setVisibility(View.VISIBLE);
	    }
	}
    }

}
