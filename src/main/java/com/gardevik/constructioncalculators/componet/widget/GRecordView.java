/*
 * Adds an optional save button in front of a control's label that stores the parameter's current
 * value as a user record. The button exists only when setRecord(true) was called before
 * InsertViewBeforeLabel runs. It starts hidden; update() shows and enables it whenever the
 * observed parameter has a non-empty value, and clear() hides it again. Pressing it opens a dialog
 * prefilled with the parameter alias and value. Confirming saves the record and disables the
 * button, and any dismissal hides the soft keyboard.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.componet.view.GRecordDialog;
import com.gardevik.constructioncalculators.customformula.GParam;
import com.gardevik.constructioncalculators.data.EventManager;
import com.gardevik.constructioncalculators.location.GScreenAdapter;
import com.gardevik.constructioncalculators.userdata.UserRecord;
import com.gardevik.constructioncalculators.userdata.UserRecordManager;
import com.gardevik.constructioncalculators.utils.StringUtils;
import com.gardevik.constructioncalculators.utils.TimeUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;

/**
 * 添加记录按钮
 */
public class GRecordView extends GBaseControlView {
	Button mRecordBtn = null;
	boolean mHasRecord = false;

	public GRecordView(Context context, UiDescriptor ui) {
		super(context, ui);
	}

	public void setRecord(boolean bRecord) {
		this.mHasRecord = bRecord;
	}

	@Override
	protected void InsertViewBeforeLabel(ViewGroup parent) {
		super.InsertViewBeforeLabel(parent);

		if (this.mHasRecord) {
			LinearLayout.LayoutParams btnlp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, GScreenAdapter.instance().dip2px(
							30));

			btnlp.rightMargin = GScreenAdapter.instance().dip2px(5);
			btnlp.gravity = Gravity.CENTER;

			mRecordBtn = new Button(mContext);
			mRecordBtn.setPadding(0, 0, 0, 0);
			mRecordBtn.setText("保存");
			mRecordBtn.setGravity(Gravity.CENTER);
			mRecordBtn.setTextAppearance(mContext, R.style.RecordbuttonText);

			// Starts in the enabled look; it switches to the disabled look only after a save is
			// confirmed.
			toggleButtonBk(true);
			parent.addView(mRecordBtn, btnlp);
			mRecordBtn.setGravity(Gravity.CENTER);

			mRecordBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RecordDate();
				}
			});

			mRecordBtn.setVisibility(View.GONE);//默认不显示
		}
	}

	/**
	 * 更换记录按钮背景色
	 */
	protected void toggleButtonBk(boolean bEnable) {
		// Does nothing when the button was never created, so callers need not check mHasRecord.
		if (mRecordBtn != null) {
			if (bEnable) {
				mRecordBtn.setBackgroundResource(R.drawable.record_btn_selector);
				mRecordBtn.setEnabled(true);
			} else {
				mRecordBtn.setBackgroundResource(R.drawable.record_btn_checked_selector);
				mRecordBtn.setEnabled(false);
			}
		}
	}

	@Override
	public float getLabelWidth() {
		// Measured width of the root view's first child, so it reads 0 until a layout pass has
		// measured it.
		return this.getView().getChildAt(0).getMeasuredWidth();
	}

	@Override
	public void clear() {
		super.clear();
		if (mRecordBtn != null) {
			mRecordBtn.setVisibility(View.GONE);
			toggleButtonBk(true);
		}
	}

	public void RecordDate() {
		// The parameter alias becomes the default record name, and the dialog may replace it on
		// confirm.
		final UserRecord record = new UserRecord();
		record.setLabel(mParam.getParamAlias());
		record.setValue(mParam.asString());
		record.setValuetype(1);
		record.setCreatetime(TimeUtils.getCurrentTimeInString());

		final GRecordDialog recordDlg = new GRecordDialog(mContext, record);
		recordDlg.setClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled before saving and whatever the outcome, so the same value cannot be
				// saved twice until update() or clear() enables the button again.
				toggleButtonBk(false);
				record.setLabel(recordDlg.text_name.getText().toString());
				record.setDescription(recordDlg.text_description.getText().toString());
				// A false result shows a long toast asking for storage permission instead of
				// throwing.
				boolean recordSucess = UserRecordManager.getInstance().addUserRecord(record);
				if (!recordSucess){
					ToastUtils.showLong(mContext,"您限制了建工计算器访问SD卡的权限，请在手机设置中打开权限,否则【保存数据功能】将无法正常使用！");
				}
				//友盟自定义事件
				MobclickAgent.onEvent(mContext,EventManager.event.get("记录数据"));	
				recordDlg.dismiss();
			}
		});

		// Runs on confirm and on cancel alike, since both end in dismissal.
		recordDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				closedBoard();
			}
		});
		recordDlg.show();
	}

	@Override
	public void update(Observable observable, Object data) {
		super.update(observable, data);
		if (observable instanceof GParam) {
			GParam param = (GParam) observable;
			// Only a non-empty value reveals the button; an empty value leaves its visibility as
			// it was.
			if (this.mRecordBtn != null && !StringUtils.isEmpty(param.asString())) {
				mRecordBtn.setVisibility(View.VISIBLE);
				toggleButtonBk(true);
			}
		}
	}

	protected void closedBoard() {
		// Requires mContext to be an Activity; any other Context fails this cast.
		Activity activity = ((Activity)this.mContext);
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Only a focused view supplies a window token, so nothing is hidden when no view has
		// focus.
		if (inputMethodManager.isActive()) {
			View view = activity.getCurrentFocus();
			if (view != null) {
				IBinder binder = view.getWindowToken();
				inputMethodManager.hideSoftInputFromWindow(binder,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
}
