package com.gardevik.constructioncalculators.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout of support-v4, with setColorSchemeResources for its four colours.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the colours of the progress bar from colour resources; the scheme has four colours,
     * and the last given one fills any left.
     */
    public void setColorSchemeResources(int... colorResIds) {
        if (colorResIds.length == 0) {
            return;
        }
        int[] ids = new int[4];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = colorResIds[Math.min(i, colorResIds.length - 1)];
        }
        setColorScheme(ids[0], ids[1], ids[2], ids[3]);
    }
}
