package com.gardevik.constructioncalculators.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * 键盘按键
 * A key of the in-app keypad. KeyBoard inserts the label of these keys (and only of these) into
 * the focused box, so the label is the text the key types.
 */
public class KeyBoardButton extends Button {

    public KeyBoardButton(Context context) {
        super(context);
        init();
    }

    public KeyBoardButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeyBoardButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The label is typed as shown, so it must not be upper-cased.
        setAllCaps(false);
        setGravity(Gravity.CENTER);
    }
}
