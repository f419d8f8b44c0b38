/*
 * Describes an iteration widget whose view is a GIterationView bound to this descriptor.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;

public class UiDescriptorOfIterationView extends UiDescriptor {

    public UiDescriptorOfIterationView(String label) {
        super(label);
        this.type = 6;
    }

    @Override
    public GBaseControlView generateView(Context context) {
        return new GIterationView(context, this);
    }
}
