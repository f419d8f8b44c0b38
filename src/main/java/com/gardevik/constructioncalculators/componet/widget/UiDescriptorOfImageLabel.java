/*
 * Describes an image label widget; it carries either an identifier string or an int image id, and
 * generateView builds a GCommonImageLabel bound to this descriptor.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class UiDescriptorOfImageLabel extends UiDescriptor {

    public int imageid = 0;

    @Expose private String uuid = "";

    /**
     * The name goes into uuid, not into the base label, which gets an empty string.
     */
    public UiDescriptorOfImageLabel(String name) {
        super("");
        this.type = 5;
        uuid = name;
    }

	public UiDescriptorOfImageLabel(String name, int imageid) {
		super("");
		this.type = 5;
		this.imageid = imageid;
	}
	
    @Override
    public GBaseControlView generateView(Context context) {
        return new GCommonImageLabel(context, this);
    }

    /**
     * Returns an empty string in place of null, for example after setUuid(null).
     */
    public String getUuid(){
        return uuid == null?"":uuid;
    }

    public void setUuid(String uuid){
        this.uuid = uuid;
    }

}
