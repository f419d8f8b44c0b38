/*
 * Creates an indeterminate ProgressBar, initially hidden, centered over an activity's content
 * area, optionally with a custom drawable; callers toggle its visibility.
 */
package com.gardevik.constructioncalculators.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class CustomerProgressView {

    public static ProgressBar createProgressBar(Activity mActivity, Drawable customIndeterminateDrawable) {
        // android.R.id.content is the activity's content FrameLayout; the bar is added last, so it
        // draws above the existing children.
        FrameLayout rootContainer = (FrameLayout) mActivity.findViewById(android.R.id.content);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        ProgressBar progressBar = new ProgressBar(mActivity);
        progressBar.setVisibility(View.GONE);
        progressBar.setLayoutParams(lp);

        if (customIndeterminateDrawable != null)
            progressBar.setIndeterminateDrawable(customIndeterminateDrawable);

        rootContainer.addView(progressBar);

        return progressBar;
    }

}
