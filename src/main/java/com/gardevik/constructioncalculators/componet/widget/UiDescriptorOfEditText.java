/*
 * Describes a text input with an optional hint and an optional numeric default, built as a
 * GCommonEditWithText.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;

import com.gardevik.constructioncalculators.utils.StringUtils;
import com.google.gson.annotations.Expose;

/**
 * 文本编辑框
 */
public class UiDescriptorOfEditText extends UiDescriptor {

	/**
	 * 编辑框的HINT
	 */
	@Expose
	protected String textHint = null;
	// 添加默认值-
	@Expose
	protected Double defaultValue = null;

	public UiDescriptorOfEditText(String l) {
		super(l);
		this.type = UI_EDITVIEW;
	}

	public UiDescriptorOfEditText(String l, Double default_) {
		super(l);

		this.defaultValue = default_;
		this.type = UI_EDITVIEW;
	}

	public UiDescriptorOfEditText(String l, String hint) {
		super(l);

		this.textHint = hint;
		this.type = UI_EDITVIEW;
	}

	@Override
	public GBaseControlView generateView(Context context) {

		return new GCommonEditWithText(context, this);
	}

	public String getDefaultValue() {
		// Returns an empty string when unset, otherwise Double's text, so a default of 3 reads
		// "3.0".
		return this.defaultValue != null ? String.valueOf(this.defaultValue)
				: "";
	}

	public void setDefaultValue(String val) {
		// Blank or unparsable text clears the default instead of throwing; "2.5" stores 2.5.
		if (StringUtils.isEmpty(val)) {
			this.defaultValue = null;
		} else {
			// 转换至double值
			try {
				this.defaultValue = Double.parseDouble(val);
			} catch (Exception e) {// 转换失败返回null
				this.defaultValue = null;
			}
		}
	}
}
