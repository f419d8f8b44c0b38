package com.gardevik.constructioncalculators.componet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 参数输入框
 * The input box of the calculator parameters. It is a plain EditText, so the panel finds it with
 * instanceof EditText and the app's own keyboard replaces the system one.
 */
public class GEditText extends EditText {

    public GEditText(Context context) {
        super(context);
    }

    public GEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
