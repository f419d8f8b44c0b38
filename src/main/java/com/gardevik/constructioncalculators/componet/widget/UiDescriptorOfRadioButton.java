/*
 * Describes a radio group widget with its option labels and an optional change listener;
 * generateView builds a GRadioGroup from this descriptor.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;

public class UiDescriptorOfRadioButton extends UiDescriptor {

    public UiDescriptorOfRadioButton(String name, String[] labels) {
        super(name);
        this.type = 107;
        // The array is kept by reference, so later changes to it appear in getGroupLabels.
        groupLabels = labels;

    }

    private String[] groupLabels;

    /**
     * Package access lets GRadioGroup read it; null until setOnCheckedChangeListener is called.
     */
    GRadioGroup.IOnCheckedChangeListener OnChangeListener;

    public void setOnCheckedChangeListener(GRadioGroup.IOnCheckedChangeListener onListner) {
        this.OnChangeListener = onListner;
    }

    @Override
    public GBaseControlView generateView(Context context) {
        return new GRadioGroup(context, this);
    }


    public String[] getGroupLabels() {
        return groupLabels;
    }
}
