/*
 * Labelled single-value input: a fixed-width label beside a GBindParamEdit bound to this control's
 * param, optionally prefilled from the descriptor's default. It requires a UiDescriptorOfEditText,
 * since Uid casts the descriptor on every use. clear returns the box to the default, or empties it
 * when there is none.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.text.Editable;

import com.gardevik.constructioncalculators.componet.view.GEditText;
import com.gardevik.constructioncalculators.userdata.UserRecord;
import com.gardevik.constructioncalculators.utils.NumberUtils;
import com.gardevik.constructioncalculators.utils.ToastUtils;

public class GCommonEditWithText extends GBaseControlView {
	protected GBindParamEdit mEt;

	public GCommonEditWithText(Context context, UiDescriptor uiDescriptor) {
		super(context, uiDescriptor);
	}

	public UiDescriptorOfEditText Uid() {
		return (UiDescriptorOfEditText) mUiDescriptor;
	}

	@Override
	public void setupUi() {
		// The editor binds to mParam as it stands now, so bind must come before setupUi.
		mEt = new GBindParamEdit(mContext, mParam);
		if(Uid().textHint != null){
			mEt.editor().setHint(Uid().textHint);
		}

		addView(getLabelLayout(true));
		addView(mEt);
		// The default passes through delZero and is then written both to the box and directly to
		// the param.
		if (Uid().defaultValue != null) {
			String value = String.valueOf(Uid().defaultValue);
			value = NumberUtils.delZero(value);
			mEt.editor().setText(value);
			mParam.setValue(value);
		}

		super.setupUi();
	}

	public Editable getText() {
		return mEt.editor().getText();
	}

	public void setText(String str) {
		mEt.editor().setText(str);
	}

	public void setEnabled(boolean bEnable) {
		mEt.editor().setEnabled(bEnable);
	}

	public void setBackgroundResource(int resid) {
		mEt.editor().setBackgroundResource(resid);
	}

	public GEditText getEditText() {
		return mEt.editor();
	}
	
	@Override
	public void clear() {
		super.clear();
		if (Uid().defaultValue == null)
			mEt.editor().setText("");
		else {
			String value = String.valueOf(Uid().defaultValue);
			value = NumberUtils.delZero(value);
			mEt.editor().setText(value);
			mParam.setValue(value);
		}
	}
	
	@Override
	public void setRecordDate(UserRecord value) {
		super.setRecordDate(value);
		if (value.getValuetype() == 1) {
			mParam.setValue(value.getValue());
		} else {
			ToastUtils.showShort(mContext, "无法导入坐标数值");
		}
	}

	@Override
	public void onDestory() {
		super.onDestory();
		if (mEt != null)
			mEt.destroy();
	}
}
