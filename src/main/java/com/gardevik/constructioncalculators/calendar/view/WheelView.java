/*
 * Draws a vertical wheel of adapter-made item views and turns it by touch. The wheel's place is
 * mCurrentItem * itemHeight + mOffset pixels. Drags feed doScroll directly; flings and taps drive
 * a Scroller whose steps computeScroll passes to doScroll, and finishScrolling then runs one short
 * scroll to bring mOffset back to 0. doScroll moves mCurrentItem to the nearest item and tells the
 * listeners on each change. onDraw draws the items around the current one, reusing the last
 * frame's views, then shades the top and bottom and draws the two selection lines.
 */
package com.gardevik.constructioncalculators.calendar.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.gardevik.constructioncalculators.calendar.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮
 * A vertical wheel of items from a WheelViewAdapter. The current item sits between the two lines
 * in the middle; dragging, flinging or tapping an item turns the wheel, which always comes to rest
 * on an item. OnWheelChangedListener hears every change of the current item.
 */
public class WheelView extends View {
    /**
     * The number of items the measured height holds, unless the parent fixes the height.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Milliseconds of the settling scroll; a tap scroll takes twice as long.
     */
    private static final int JUSTIFY_DURATION = 200;

    private WheelViewAdapter mAdapter;
    private int mCurrentItem = 0;
    /** distance of the wheel from the rest position of the current item, in pixels */
    private float mOffset = 0;
    /**
     * Cached height of item 0; 0 means not measured yet, and the value is reset whenever the data
     * changes.
     */
    private int mItemHeight = 0;

    private final Scroller mScroller;
    /**
     * Scroller y seen at the last computeScroll; every scroll starts at 0, so the difference is
     * the number of pixels to move.
     */
    private int mLastScrollerY;
    /**
     * True while the Scroller runs the settling scroll of finishScrolling, so that the end of that
     * scroll starts no further one.
     */
    private boolean mJustifying;
    private final GestureDetector mGestureDetector;

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
    /** item views drawn in the last frame, handed back to the adapter for reuse */
    private final List<View> mRecycledViews = new ArrayList<View>();
    private final Paint mLinePaint = new Paint();
    private final Paint mShadePaint = new Paint();

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the old y minus the new one, so moving the finger up turns the
                // wheel towards later items.
                doScroll(distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The fling may cover the full item span either way; doScroll stops it at the
                // first or last item before that.
                int range = getItemsCount() * getItemHeight();
                mLastScrollerY = 0;
                mJustifying = false;
                // Velocity is negated so that a fling runs the same way as a drag.
                mScroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -range, range);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int itemHeight = getItemHeight();
                if (itemHeight > 0) {
                    // Counts the items between the tap and the middle: with height 500 and item
                    // height 100, a tap at y 420 gives round(1.7) = 2 items further on.
                    int items = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                    if (items != 0) {
                        mLastScrollerY = 0;
                        mJustifying = false;
                        // Subtracting mOffset makes the scroll end exactly on the tapped item.
                        mScroller.startScroll(0, 0, 0, Math.round(items * itemHeight - mOffset),
                                JUSTIFY_DURATION * 2);
                        invalidate();
                    }
                }
                performClick();
                return true;
            }
        });
        mLinePaint.setColor(Color.parseColor("#2b86e3"));
        mLinePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // The old adapter stops reporting to this wheel before the new one registers.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        onDataChanged();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Turns the wheel to the item at once; the listeners hear of it when it changes.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indices are clamped: with 12 items, 15 becomes 11 and -1 becomes 0.
        index = Math.max(0, Math.min(index, count - 1));
        // A running fling or settle is dropped, so the wheel rests exactly on the item.
        mScroller.forceFinished(true);
        mJustifying = false;
        mOffset = 0;
        // Setting the item that is already current tells no listener.
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            notifyChangingListeners(old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        // A copy is walked, so a listener may add listeners while it is being told without
        // breaking the loop.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /**
     * New items: the current item stays unless it is past the end, then it becomes the last one
     * (without telling the listeners).
     */
    private void onDataChanged() {
        mScroller.forceFinished(true);
        mJustifying = false;
        mOffset = 0;
        // Views made by the old adapter are never handed to the new one.
        mRecycledViews.clear();
        mItemHeight = 0;
        int count = getItemsCount();
        // E.g. item 30 with a new list of 28 items becomes item 27.
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int getItemHeight() {
        // Only item 0 is measured and its height is used for every item; it falls back to 40dp
        // when no positive height comes out.
        if (mItemHeight == 0 && getItemsCount() > 0) {
            View sample = mAdapter.getItem(0, null, null);
            if (sample != null) {
                int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                sample.measure(unspecified, unspecified);
                mItemHeight = sample.getMeasuredHeight();
            }
            if (mItemHeight <= 0) {
                mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
            }
        }
        return mItemHeight;
    }

    /**
     * Turns the wheel by delta pixels (positive towards later items). Returns false when it hit an
     * end of the items.
     */
    private boolean doScroll(float delta) {
        int count = getItemsCount();
        int itemHeight = getItemHeight();
        if (count == 0 || itemHeight == 0) {
            return false;
        }
        // Pixel position after the move, clamped to the first and last item: item height 100, item
        // 3, offset 40 and delta 20 give 360, so the item becomes round(3.6) = 4, the offset -40,
        // and the listeners hear 3 to 4.
        float position = mCurrentItem * itemHeight + mOffset + delta;
        float max = (count - 1) * itemHeight;
        boolean inside = true;
        if (position < 0) {
            position = 0;
            inside = false;
        } else if (position > max) {
            position = max;
            inside = false;
        }
        int item = Math.round(position / itemHeight);
        mOffset = position - item * itemHeight;
        if (item != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = item;
            notifyChangingListeners(old, item);
        }
        return inside;
    }

    @Override
    public void computeScroll() {
        if (!mScroller.computeScrollOffset()) {
            return;
        }
        int y = mScroller.getCurrY();
        // Only the step since the last frame is applied, because doScroll works in relative
        // pixels.
        int delta = y - mLastScrollerY;
        mLastScrollerY = y;
        // Hitting an end stops the scroller at once instead of pressing against the limit.
        if (delta != 0 && !doScroll(delta)) {
            mScroller.forceFinished(true);
        }
        // A finished fling or tap scroll is followed by the settling scroll; a finished settling
        // scroll only zeroes mOffset.
        if (mScroller.isFinished()) {
            finishScrolling();
        }
        invalidate();
    }

    /**
     * After a fling or a drag the wheel moves on to the nearest item.
     */
    private void finishScrolling() {
        // An offset under one pixel is dropped without animation.
        if (mJustifying || Math.abs(mOffset) < 1) {
            mJustifying = false;
            mOffset = 0;
            return;
        }
        mJustifying = true;
        mLastScrollerY = 0;
        // Scrolls by minus the offset: an offset of -40 scrolls 40 pixels towards later items,
        // which lands on the current item.
        mScroller.startScroll(0, 0, 0, Math.round(-mOffset), JUSTIFY_DURATION);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel leaves the touch to other views.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (getParent() != null) {
                // Scrolling parents must not take the drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // A touch stops any motion, so the finger can catch a spinning wheel.
            mScroller.forceFinished(true);
            mJustifying = false;
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Settles after a plain drag; after a fling or a tap the scroller is still running, and
        // computeScroll settles it when it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mScroller.isFinished()) {
            finishScrolling();
            invalidate();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemHeight = getItemHeight();
        if (itemHeight == 0) {
            itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        }
        // At least 60dp wide, or the last item's own width when that is wider.
        int width = (int) (60 * getResources().getDisplayMetrics().density);
        if (getItemsCount() > 0) {
            View sample = mAdapter.getItem(getItemsCount() - 1, null, null);
            if (sample != null) {
                int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                sample.measure(unspecified, unspecified);
                width = Math.max(width, sample.getMeasuredWidth());
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        int itemHeight = getItemHeight();
        int width = getWidth();
        int height = getHeight();
        if (count == 0 || itemHeight == 0 || width == 0) {
            return;
        }
        float centerY = height / 2f;
        float position = mCurrentItem * itemHeight + mOffset;
        // Items tried on each side of the current one: height 500 and item height 100 give 500 /
        // 100 / 2 + 2 = 4, so items current-4 to current+4 are tried, and any lying wholly outside
        // the view are skipped.
        int half = height / itemHeight / 2 + 2;
        int slot = 0;
        for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            // Top edge of item i, whose middle lies (i * itemHeight - position) pixels below the
            // view's middle.
            float top = centerY + i * itemHeight - position - itemHeight / 2f;
            if (top > height || top + itemHeight < 0) {
                continue;
            }
            // Slot n gets back the view that was drawn n-th in the last frame, so the adapter can
            // relabel it instead of making a new one.
            View convertView = slot < mRecycledViews.size() ? mRecycledViews.get(slot) : null;
            View item = mAdapter.getItem(i, convertView, null);
            if (item == null) {
                continue;
            }
            if (slot < mRecycledViews.size()) {
                mRecycledViews.set(slot, item);
            } else {
                mRecycledViews.add(item);
            }
            slot++;
            // Each item is forced to the wheel's width and the item height, then drawn at its own
            // top.
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, itemHeight);
            canvas.save();
            canvas.translate(0, top);
            item.draw(canvas);
            canvas.restore();
        }

        // 上下渐隐，中间两条线标出当前项
        float selectTop = centerY - itemHeight / 2f;
        float selectBottom = centerY + itemHeight / 2f;
        // White, from nearly opaque at the edge to faint at the selection line, on both sides.
        mShadePaint.setShader(new LinearGradient(0, 0, 0, selectTop,
                0xEEFFFFFF, 0x33FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, selectTop, mShadePaint);
        mShadePaint.setShader(new LinearGradient(0, height, 0, selectBottom,
                0xEEFFFFFF, 0x33FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawRect(0, selectBottom, width, height, mShadePaint);
        canvas.drawLine(0, selectTop, width, selectTop, mLinePaint);
        canvas.drawLine(0, selectBottom, width, selectBottom, mLinePaint);
    }
}
