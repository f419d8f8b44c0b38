/*
 * Describes the coordinate list control, tagged UI_COORDLIST and built as a GDragCoordListView.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;

/**
 * 多line百米桩的编辑界面
 */
public class UiDescriptorOfCoordListView extends UiDescriptor {
	public UiDescriptorOfCoordListView(String label) {
		super(label);

		this.type = UI_COORDLIST;
	}

	@Override
	public GBaseControlView generateView(Context context) {
		return new GDragCoordListView(context,this);
	}
}
