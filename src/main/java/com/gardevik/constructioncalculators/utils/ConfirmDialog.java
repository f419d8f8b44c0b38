/*
 * A confirmation dialog with a title, a message, and OK, cancel and close controls, usually made
 * through build() with the texts and an optional OK callback. The texts are held as strings until
 * show(), because the views exist only after onCreate inflates the layout. OK runs the callback
 * and then dismisses, while cancel and close only dismiss.
 */
package com.gardevik.constructioncalculators.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;

/**
 * 自定义dialog
 * 
 */
public class ConfirmDialog extends Dialog implements android.view.View.OnClickListener {

	private TextView mMsg;
	private ImageView mClose;
	private Button mOkBtn;
	private Button mCancelBtn;

	private String mStrMsg;
	private TextView mTitle;
	private String mStrTitle;

	private OnOkClickListener onOkClickListener;

	public ConfirmDialog(Context context) {
		super(context, R.style.DialogStyle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_confirm);
		// Back and outside taps dismiss without invoking the OK callback.
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		mTitle = (TextView) findViewById(R.id.confirm_dialog_title);
		mMsg = (TextView) findViewById(R.id.confirm_dialog_msg);
		mOkBtn = (Button) findViewById(R.id.confirm_dialog_ok_btn);
		mCancelBtn = (Button) findViewById(R.id.confirm_dialog_cancel_btn);
		mClose = (ImageView) findViewById(R.id.confirm_dialog_close);

		mOkBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
		mClose.setOnClickListener(this);
	}

	@Override
	public void show() {
		// super.show() runs onCreate on first display, so mMsg and mTitle are only non-null after
		// it. A null text leaves whatever the layout shows.
		super.show();
		if (mStrMsg != null) {
			mMsg.setText(mStrMsg);
		}
		if (mStrTitle != null) {
			mTitle.setText(mStrTitle);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_dialog_ok_btn:
			// A null listener is allowed, and the dialog still closes.
			if (onOkClickListener != null) {
				onOkClickListener.onOkClick();
			}
			dismiss();
			break;
		case R.id.confirm_dialog_cancel_btn:
			dismiss();
			break;
		case R.id.confirm_dialog_close:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * The message comes first and the title second, which is the order build() uses.
	 */
	public void setMsg(String str, String title) {
		this.mStrTitle = title;
		this.mStrMsg = str;

	}

	public void setOnOkClickLinster(OnOkClickListener onOkClickListener) {
		this.onOkClickListener = onOkClickListener;
	}

	public static interface OnOkClickListener {
		public void onOkClick();
	}
	
	public static ConfirmDialog build(Context context,String title,String msg,OnOkClickListener onOkClickListener){
		ConfirmDialog confirmDialog = new ConfirmDialog(context);
		confirmDialog.setMsg(msg, title);
		confirmDialog.setOnOkClickLinster(onOkClickListener);
		return confirmDialog;
	}
}
