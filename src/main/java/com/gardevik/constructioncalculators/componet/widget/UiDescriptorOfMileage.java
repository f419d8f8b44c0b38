/*
 * Describes a mileage input widget; generateView builds a GMileageEdit bound to this descriptor.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;

public class UiDescriptorOfMileage extends UiDescriptor {
    public UiDescriptorOfMileage(String name) {
        super(name);
        this.type = 108;
    }

    @Override
    public GBaseControlView generateView(Context context) {
        return new GMileageEdit(context, this);
    }
}
