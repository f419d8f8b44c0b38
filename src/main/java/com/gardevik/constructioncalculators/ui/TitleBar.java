/*
 * Builds a blue title bar in code, with a back text view on the left and a centred title. It holds
 * no state, and each call returns a new bar.
 */
package com.gardevik.constructioncalculators.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardevik.constructioncalculators.location.GScreenAdapter;

/**
 * The title bar that screens without a title layout build in code: "返回" on the left (child 0),
 * the title centred.
 */
public class TitleBar {

    /**
     * The back view is added first, so it is child 0. The caller chooses the bar's height when
     * adding it.
     */
    public static RelativeLayout build(Context context, CharSequence text, View.OnClickListener onBack) {
        RelativeLayout bar = new RelativeLayout(context);
        bar.setBackgroundColor(Color.parseColor("#FF2F8CE5"));

        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        // Without a unit, setTextSize uses sp.
        back.setTextSize(16);
        back.setGravity(Gravity.CENTER);
        int padding = GScreenAdapter.instance().dip2px(12);
        back.setPadding(padding, 0, padding, 0);
        back.setOnClickListener(onBack);
        // The full height makes the whole bar height tappable for going back, not just the text.
        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(back, backLp);

        TextView title = new TextView(context);
        title.setText(text);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setSingleLine(true);
        title.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The title is centred on the whole bar, not on the space right of the back view.
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, titleLp);
        return bar;
    }
}
