/*
 * Draws a rounded on/off switch and handles touch on it. A touch ends either as a tap through
 * performClick or as a drag that moves mKnobPosition directly. Both routes end in changeState,
 * which sets mToggleOn, animates the knob and tells the listener only when the state really
 * changed. onDraw derives both the knob place and the track colour from mKnobPosition, so each
 * drag step or animation frame only updates that value and invalidates.
 */
package com.gardevik.constructioncalculators.periodcalculate.ui.switchview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 开关按钮
 * An on/off switch. A tap toggles it, and the knob can also be slid to either side; the knob
 * moves there animated and OnToggleChanged hears the new state. setToggleOn only sets the state.
 */
public class SwitchButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private static final int ON_COLOR = Color.parseColor("#2b86e3");
    private static final int OFF_COLOR = Color.parseColor("#dddddd");

    private boolean mToggleOn = false;
    /** knob position: 0 is off (left), 1 is on (right) */
    private float mKnobPosition = 0;
    private OnToggleChanged mOnToggleChanged;
    /**
     * The running knob animation, if any; it is cancelled before a new animation, a drag or
     * setToggleOn, so only one of them writes mKnobPosition at a time.
     */
    private ValueAnimator mAnimator;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mDownX;
    /**
     * Knob position at ACTION_DOWN; a drag adds the finger's offset to it, so the knob does not
     * jump to the finger.
     */
    private float mDownKnobPosition;
    private boolean mDragging;
    private final int mTouchSlop;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A movement no larger than this many pixels still counts as a tap.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mOnToggleChanged = listener;
    }

    /**
     * Sets the state at once, without animation and without telling the listener.
     */
    public void setToggleOn(boolean on) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mToggleOn = on;
        mKnobPosition = on ? 1 : 0;
        invalidate();
    }

    public boolean isToggleOn() {
        return mToggleOn;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The wanted size is 50 x 30 dp plus padding, and resolveSize keeps it where the parent's
        // spec allows; at density 2 with no padding that is 100 x 60 px.
        int width = resolveSize((int) (50 * density) + getPaddingLeft() + getPaddingRight(),
                widthMeasureSpec);
        int height = resolveSize((int) (30 * density) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn before layout or when the padding leaves no room.
        if (width <= 0 || height <= 0) {
            return;
        }
        float radius = height / 2;

        // 轨道
        mPaint.setStyle(Paint.Style.FILL);
        // The track fades from grey to blue as the knob moves, so a knob dragged halfway shows a
        // mixed colour.
        mPaint.setColor(blend(OFF_COLOR, ON_COLOR, mKnobPosition));
        mRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // 滑块
        float border = Math.max(1, height / 15);
        float knobRadius = radius - border;
        // The knob centre runs from one radius inside the left edge to one radius inside the right
        // edge: with width 100 and height 60, knobX goes from 30 at position 0 to 70 at position
        // 1.
        float knobX = left + radius + (width - 2 * radius) * mKnobPosition;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(knobX, top + radius, knobRadius, mPaint);
    }

    /**
     * Mixes each channel linearly: ratio 0 gives from and 1 gives to, and Color.rgb makes the
     * result opaque.
     */
    private static int blend(int from, int to, float ratio) {
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio);
        return Color.rgb(r, g, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // The drag distance from one end to the other; with no padding it equals the centre's
        // travel in onDraw (width minus two radii). It is at least 1 so the division below never
        // divides by zero.
        float travel = Math.max(1, getWidth() - getHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownKnobPosition = mKnobPosition;
                mDragging = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture while the knob is
                    // dragged sideways.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop) {
                    mDragging = true;
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                }
                if (mDragging) {
                    // Clamped to 0..1; for example, starting at 0 with a travel of 40, a drag of
                    // 30 px gives 0.75.
                    mKnobPosition = Math.max(0, Math.min(1, mDownKnobPosition + dx / travel));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // A released drag settles on the nearer side. A touch that never moved past
                    // the slop toggles through performClick, so click listeners also hear it.
                    changeState(mKnobPosition >= 0.5f);
                } else {
                    performClick();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // A cancelled gesture sends the knob back to the current state and does not change
                // it.
                animateKnob(mToggleOn);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // Any call of performClick flips the state, whether it comes from touch or from code.
        changeState(!mToggleOn);
        return super.performClick();
    }

    private void changeState(boolean on) {
        boolean changed = on != mToggleOn;
        mToggleOn = on;
        animateKnob(on);
        if (changed && mOnToggleChanged != null) {
            mOnToggleChanged.onToggle(on);
        }
    }

    private void animateKnob(boolean on) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current position, so an interrupted drag or animation goes on from where
        // the knob is instead of jumping to an end.
        mAnimator = ValueAnimator.ofFloat(mKnobPosition, on ? 1 : 0);
        mAnimator.setDuration(150);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mKnobPosition = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }
}
