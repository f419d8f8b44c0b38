/*
 * Turns WebView gestures into callbacks: a single tap calls onSingleClick, and a mostly
 * horizontal, fast fling calls onFlingLeft or onFlingRight. A fling that travels 100 px or more
 * vertically is ignored. Horizontal travel must exceed distance and the horizontal speed must
 * exceed velocity.
 */
package com.gardevik.constructioncalculators.ui;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class HtmlViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    IHtmlViewGestureCallback mCallback;
    //X轴距离大于此数值算滑动手势；小于算移动
    private int distance = 100;
    //X轴速度大于此数值算滑动手势；小于算移动
    private int velocity = 200;

    public void setGestureCallback(IHtmlViewGestureCallback callbck) {
        mCallback = callbck;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (mCallback != null) {
            mCallback.onSingleClick();
        }
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {


        try {
            Log.e("onFling", String.valueOf(Math.abs(e1.getY() - e2.getY())));
            if (Math.abs(e1.getY() - e2.getY()) >= 100) {
                //说明手势开始是竖直向，屏蔽
                return false;
            }
            // Example: a finger moving from x 500 to x 350 travels 150 > 100 to the left, so
            // onFlingLeft runs if |velocityX| exceeds 200.
            if ((e1.getX() - e2.getX()) > distance && Math.abs(velocityX) > velocity) {
                if (mCallback != null) {
                    mCallback.onFlingLeft();
                }
            }
            if ((e2.getX() - e1.getX()) > distance && Math.abs(velocityX) > velocity) {
                if (mCallback != null) {
                    mCallback.onFlingRight();
                }
            }
        } catch (Exception e) {
        }
        // Always returns false, so the fling is never consumed, and any exception above, such as a
        // null e1, is swallowed.
        return false;
    }

    public interface IHtmlViewGestureCallback {
        void onFlingLeft();

        void onFlingRight();

        void onSingleClick();
    }

}
