/*
 * An Android Button subclass that can also act as its own click listener, created from layout XML
 * attributes.
 */
package com.gardevik.constructioncalculators.calculator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class ColorButton3 extends Button implements View.OnClickListener {

    /**
     * Layout inflation calls this two-argument constructor.
     */
    public ColorButton3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
    }
}
