/*
 * Describes a static text label with a color and size; generateView builds a GCommonTextLabel from
 * this descriptor.
 */
package com.gardevik.constructioncalculators.componet.widget;

import android.content.Context;
import android.graphics.Color;

public class UiDescriptorOfTextLabel extends UiDescriptor {

    /**
     * Package access lets the label view read the style.
     */
    int color,size;

    /**
     * With no style given, the text is red at size 20.
     */
    public UiDescriptorOfTextLabel(String text){
        super(text);
        this.type = 101;
        color = Color.RED;
        size = 20;
    }

    public UiDescriptorOfTextLabel(String text, int color, int size) {
        super(text);
        this.type = 101;
        this.color = color;
        this.size = size;
    }

    @Override
    public GBaseControlView generateView(Context context) {
        return new GCommonTextLabel(context, this);
    }
}
