/*
 * Describes a data set control, tagged UI_DATASET and built as a GDataSetView.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;

public class UiDescriptorOfDataSetView extends UiDescriptor {
	
	public UiDescriptorOfDataSetView(String label) {
		super(label);
		this.type = UI_DATASET;
	}

	@Override
	public GBaseControlView generateView(Context context) {
		return new GDataSetView(context,this);
	}

}
