/*
 * Shows a picture through an image matrix. fitToView() scales the picture to fit and centres it,
 * and resets the zoom; it runs whenever the drawable or the view size changes. Pinches scale the
 * matrix around the fingers, scrolls translate it, and after each change keepInView() corrects the
 * position. onTouchEvent sends every event to the scale detector first. The gesture detector gets
 * events only while no pinch is in progress, so a pinch does not also move the picture.
 */
package com.gardevik.constructioncalculators.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Full-screen picture viewer: the picture is fitted to the view, can be zoomed with two fingers
 * (up to four times) and moved while zoomed. A tap is a click.
 */
public class ZoomImageView extends ImageView {

    /**
     * Measured relative to the fitted size, not the picture's pixels.
     */
    private static final float MAX_ZOOM = 4f;

    private final Matrix mMatrix = new Matrix();
    /**
     * The scale at which the whole picture just fits in the view.
     */
    private float mFitScale = 1f;
    /**
     * The current zoom relative to the fitted size, kept between 1 and MAX_ZOOM.
     */
    private float mZoom = 1f;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float zoom = Math.max(1f, Math.min(MAX_ZOOM, mZoom * factor));
                // Recomputes the factor so the matrix reaches exactly the clamped zoom. Example:
                // mZoom 3.5 and factor 1.5 would give 5.25, which is clamped to 4, so the factor
                // becomes 4 / 3.5 ≈ 1.143.
                factor = zoom / mZoom;
                mZoom = zoom;
                // Scaling around the focus point keeps the pinched spot under the fingers.
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInView();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report scrolls and taps for
                // this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The scroll distances are old position minus new, so negating them moves the
                // picture with the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                keepInView();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A tap is confirmed only once no double tap follows; it then counts as a click.
                return performClick();
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable always starts fitted, at zoom 1.
        fitToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToView();
    }

    /**
     * Shows the whole picture centred in the view.
     */
    private void fitToView() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // mMatrix is still unset while ImageView's constructor sets an XML src.
        if (mMatrix == null || drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            // Drawables without an intrinsic size (such as plain colours) report -1, so there is
            // nothing to fit.
            return;
        }
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        // Example: a 1080×1920 view and a 2000×1000 picture give min(0.54, 1.92) = 0.54. The
        // picture becomes 1080×540 and is shifted down by (1920 − 540) / 2 = 690.
        mFitScale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
        mZoom = 1f;
        mMatrix.reset();
        mMatrix.postScale(mFitScale, mFitScale);
        mMatrix.postTranslate((viewWidth - imageWidth * mFitScale) / 2f, (viewHeight - imageHeight * mFitScale) / 2f);
        setImageMatrix(mMatrix);
    }

    /**
     * Keeps the picture centred where it is smaller than the view, and its edges at the view's
     * edges where it is larger.
     */
    private void keepInView() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Maps the picture's bounds through the matrix to get where it lies on screen now.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        float dx = shift(rect.left, rect.right, getWidth());
        float dy = shift(rect.top, rect.bottom, getHeight());
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    private static float shift(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            // Centres the picture on this axis. Example: height 540 in a 1920 view with its top at
            // 700 gives 690 − 700 = −10.
            return (viewSize - size) / 2f - start;
        }
        // A gap before the start edge pulls the picture back to the view's start.
        if (start > 0) {
            return -start;
        }
        // A gap after the end edge pushes the picture out to the view's end.
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Always consuming the event keeps the whole gesture coming to this view; clicks come only
        // through the confirmed tap.
        return true;
    }
}
