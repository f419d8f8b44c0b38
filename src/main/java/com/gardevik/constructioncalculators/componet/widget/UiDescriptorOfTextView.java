/*
 * Describes a text display widget with an optional unit and a visibility flag. generateView builds
 * a GCommonTextView from this descriptor.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class UiDescriptorOfTextView extends UiDescriptor implements IUidDescriptorVisable {
    public UiDescriptorOfTextView(String l) {
        super(l);
        this.type = 2;
    }

    /**
     * Null when the one-argument constructor is used.
     */
    public String unit;
    
    public UiDescriptorOfTextView(String l, String _unit) {
        super(l);
        this.type = 2;
        unit = _unit;
    }

    @Override
    public GBaseControlView generateView(Context context) {
        return new GCommonTextView(context, this);
    }
    /**
     * Starts true but is boxed, so Gson may still load null; isShowable maps null back to true and
     * stores it.
     */
    @Expose
    public Boolean bShow = true;
    
	@Override
	public UiDescriptor setShowable(boolean b) {
		bShow = b;
		return this;
	}

	@Override
	public boolean isShowable() {
        if(bShow == null) bShow = true;
		return bShow;
	}

}
