/*
 * Describes an angle control, editable or read-only, with a numeric format that defaults to 1 and
 * a visibility flag; generateView builds a GAngleEdit.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;

import com.google.gson.annotations.Expose;

/**
 * 角度编辑框
 */
public class UiDescriptorOfAngle extends UiDescriptor implements IUidDescriptorVisable {
	@Expose
	public Boolean bShow = true;// 默认显示
	
	@Expose
	public boolean canEdit = false;
	
	@Expose
	public int format = 1;
	
	public UiDescriptorOfAngle(String l,boolean bEdit) {
		super(l);
		this.canEdit = bEdit;
		
		this.type = UI_ANGLEVIEW;
	}
	
	public UiDescriptorOfAngle(String l,boolean bEdit, int nFormat) {
		super(l);
		this.canEdit = bEdit;
		this.format = nFormat;
		this.type = UI_ANGLEVIEW;
	}

	@Override
	public UiDescriptor setShowable(boolean bShow) {
		this.bShow = bShow;
		return this;
	}

	@Override
	public boolean isShowable() {
		// A null flag counts as shown and is stored back as true.
		if(this.bShow == null)
			bShow = true;
		return bShow;
	}
	
	@Override
	public GBaseControlView generateView(Context context) {
		
		return new GAngleEdit(context,this);
	}
}
