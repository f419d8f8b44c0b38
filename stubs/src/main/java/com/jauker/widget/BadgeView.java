/*
 * Stand-in for the BadgeView library (com.jauker.widget): a small TextView laid over a target
 * view. setTargetView puts the target and the badge in a shared FrameLayout (reusing the target's
 * FrameLayout parent, so repeated calls never nest). A badge is hidden while its count is 0, and
 * shown by any text other than null or "0".
 */
package com.jauker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setPadding(dip(5), dip(1), dip(5), dip(1));
        setGravity(Gravity.CENTER);
        setBackground(9, Color.RED);
        setBadgeCount(0);
    }

    /** A rounded background of this colour; the radius is in dp. */
    public void setBackground(int dipRadius, int badgeColor) {
        float radius = dip(dipRadius);
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        ShapeDrawable background = new ShapeDrawable(new RoundRectShape(radii, null, null));
        background.getPaint().setColor(badgeColor);
        setBackgroundDrawable(background);
    }

    /** Shows the count, or hides the badge at 0 or less. */
    public void setBadgeCount(int count) {
        setText(count > 0 ? String.valueOf(count) : null);
    }

    /** Gravity of the badge over its target, e.g. Gravity.RIGHT | Gravity.TOP (the default). */
    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /** Margins of the badge inside the target's frame, in dp. */
    public void setBadgeMargin(int leftDip, int topDip, int rightDip, int bottomDip) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(dip(leftDip), dip(topDip), dip(rightDip), dip(bottomDip));
        setLayoutParams(params);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        setVisibility(text == null || "0".contentEquals(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Lays the badge over target. A target whose parent is not a FrameLayout is first put in a new
     * FrameLayout that takes its place and layout parameters.
     */
    public void setTargetView(View target) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            group.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            group.addView(frame, index, targetParams);
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this);
        }
    }

    private int dip(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
