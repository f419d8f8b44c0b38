/*
 * Describes an edit box paired with a selector. selects and hints are parallel lists filled by
 * addSelector, so the entries at index i of each belong together.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择控件的编辑
 */
public class UiDescriptorOfEidtWithSelector extends UiDescriptor {


	@Expose
	public List<String> selects = new ArrayList<String>();
	@Expose
	public List<String> hints = new ArrayList<String>();

	public UiDescriptorOfEidtWithSelector(String l) {
		super(l);
		this.type = UI_SELECTWITHEDIT;
	}

	public void addSelector(String select, String hint) {
		this.selects.add(select);
		this.hints.add(hint);		
	}

	@Override
	public GBaseControlView generateView(Context context) {
		return new GCommonEditWithSelect(context, this);
	}
}
