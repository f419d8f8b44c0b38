package com.gardevik.constructioncalculators.calculator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

/**
 * Image button that forwards clicks to the shared EventListener
 * unless the layout sets an onClick attribute.
 */
public class ColorButton2 extends ImageButton implements View.OnClickListener {
    public ColorButton2(Context context, AttributeSet attrs) {
        super(context, attrs);

        String attrsField = attrs.getAttributeValue(
                "http://schemas.android.com/apk/res/android", "onClick");
        // An onClick attribute in the layout takes precedence; only buttons without one route
        // clicks to the shared EventListener.
        if (attrsField == null) {
            setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        EventDelegate.getInstance().listener().onClick(view);
    }
}
