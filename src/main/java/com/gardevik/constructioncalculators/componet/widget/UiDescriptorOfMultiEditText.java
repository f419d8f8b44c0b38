/*
 * Describes a multi-field edit widget built from a list of variable ids; its view is a
 * GMultiEditText.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;

import java.util.List;

public class UiDescriptorOfMultiEditText extends UiDescriptor {


    /**
     * Stored by reference as passed in; package access lets the view in this package read it.
     */
    List<String> varIds;

    public UiDescriptorOfMultiEditText(List<String> varIds) {
        super("");
        this.type = 110;
        this.varIds = varIds;
    }

    @Override
    public GBaseControlView generateView(Context context) {
        return new GMultiEditText(context,this);
    }
}
