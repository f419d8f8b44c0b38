/*
 * Describes a coordinate editor by the keys of its X and Y values, optional default strings and an
 * editable flag, and builds it as a GCoordinateEdit.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;

public class UiDescriptorOfCoordinateEdit extends UiDescriptor {
	
	boolean editable;
	String coordX;
	String coordY;
	String defaultX;
	String defaultY;
	
	/**
	 * Leaves defaultX and defaultY null.
	 */
	public UiDescriptorOfCoordinateEdit(String label, String xkey, String ykey, boolean editable){
		super(label);
		this.coordX = xkey;
		this.coordY = ykey;
		this.editable = editable;
		type = UI_COORD;
	}
	
	public UiDescriptorOfCoordinateEdit(String label, String xkey, String ykey, String defaultX,String defaultY, boolean editable){
		super(label);
		this.coordX = xkey;
		this.coordY = ykey;
		this.defaultX = defaultX;
		this.defaultY = defaultY;
		this.editable = editable;
		type = UI_COORD;
	}
	
	public GBaseControlView generateView(Context context) {
		return new GCoordinateEdit(context, this);
	}

}
