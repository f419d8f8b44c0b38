/*
 * Keeps the image matrix matched to the current picture and view size. Each setter and onLayout
 * calls one helper. The helper returns early unless the scale type is MATRIX and both the padded
 * view area and the picture's intrinsic size are positive.
 */
package com.gardevik.constructioncalculators.componet.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 公式图片
 * Formula diagram. With ScaleType.MATRIX the picture is fitted into the view and centred (the
 * matrix is rebuilt whenever the picture or the size changes); every other scale type behaves as
 * in ImageView.
 */
public class GImageView extends ImageView {

    public GImageView(Context context) {
        super(context);
    }

    public GImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows another diagram, fitted like the first one.
     */
    public void changeImage(int drawableResId) {
        setImageResource(drawableResId);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Runs after the superclass has swapped the drawable, so the new intrinsic size is the one
        // read.
        fitCenterMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenterMatrix();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(scaleType);
        // Switching to MATRIX after a picture is set builds the matrix at once; other scale types
        // are left to ImageView.
        fitCenterMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Before the first layout the width is zero and the helper bails out, so this call is what
        // fits a picture set early.
        fitCenterMatrix();
    }

    private void fitCenterMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            return;
        }
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        Matrix matrix = new Matrix();
        // CENTER keeps the aspect ratio: a 200x100 picture in a 300x300 area is scaled by 1.5 to
        // 300x150 and shifted down by 75.
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }
}
