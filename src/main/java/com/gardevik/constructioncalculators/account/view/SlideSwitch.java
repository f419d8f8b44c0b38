package com.gardevik.constructioncalculators.account.view;

import android.content.Context;
import android.util.AttributeSet;

import com.gardevik.constructioncalculators.periodcalculate.ui.switchview.SwitchButton;

/**
 * 滑动开关
 * The on/off switch of the settings: tap or slide it; the SlideListener hears open() or close().
 * setState only sets the state, so a saved state can be restored before the listener is set.
 */
public class SlideSwitch extends SwitchButton {

    public interface SlideListener {
        void open();

        void close();
    }

    public SlideSwitch(Context context) {
        super(context);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(boolean open) {
        setToggleOn(open);
    }

    public void setSlideListener(final SlideListener listener) {
        setOnToggleChanged(listener == null ? null : new OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    listener.open();
                } else {
                    listener.close();
                }
            }
        });
    }
}
