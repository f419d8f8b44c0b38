package com.gardevik.constructioncalculators.componet.view.DSListView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.gardevik.constructioncalculators.R;

/**
 * 可拖动排序的列表
 * A ListView whose rows are reordered by dragging their handle (the view R.id.drag_handle of the
 * row). While a row is dragged, a picture of it follows the finger and the row itself is hidden;
 * on release the DropListener gets the old and the new position, and moves the item in its
 * adapter.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        /**
         * The row at from was dropped at to (both adapter positions; equal when it did not move).
         */
        void drop(int from, int to);
    }

    private DropListener mDropListener;
    private boolean mDragEnabled = true;

    private int mDragFrom = INVALID_POSITION;
    private View mDraggedRow;
    private Bitmap mDragBitmap;
    /** top of the floating picture, in list coordinates */
    private int mFloatTop;
    /** finger offset inside the dragged row */
    private int mTouchOffset;
    private final Paint mFloatPaint = new Paint();
    private final Paint mLinePaint = new Paint();

    public DragSortListView(Context context) {
        super(context);
        init();
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragSortListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mFloatPaint.setAlpha(180);
        mLinePaint.setColor(0xff2b86e3);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
        if (!enabled) {
            stopDrag();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mDragEnabled
                && startDragIfOnHandle((int) ev.getX(), (int) ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveFloat((int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                moveFloat((int) ev.getY());
                int from = mDragFrom - getHeaderViewsCount();
                int to = getDropPosition();
                stopDrag();
                if (mDropListener != null) {
                    mDropListener.drop(from, to);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
        }
        return true;
    }

    /**
     * Starts dragging the row under (x, y) when the point lies on its handle.
     */
    private boolean startDragIfOnHandle(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION || position < getHeaderViewsCount()
                || position >= getCount() - getFooterViewsCount()) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            return false;
        }
        View handle = row.findViewById(R.id.drag_handle);
        if (handle == null || handle.getVisibility() != VISIBLE) {
            return false;
        }
        Rect handleRect = new Rect();
        handle.getDrawingRect(handleRect);
        offsetDescendantRectToMyCoords(handle, handleRect);
        if (!handleRect.contains(x, y)) {
            return false;
        }

        mDragBitmap = Bitmap.createBitmap(Math.max(1, row.getWidth()), Math.max(1, row.getHeight()),
                Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(mDragBitmap));
        mDragFrom = position;
        mDraggedRow = row;
        mTouchOffset = y - row.getTop();
        mFloatTop = row.getTop();
        row.setVisibility(INVISIBLE);
        // The list sits in scrolling parents; they must not take the gesture while dragging.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
        return true;
    }

    private void moveFloat(int y) {
        int top = y - mTouchOffset;
        int maxTop = getHeight() - (mDragBitmap == null ? 0 : mDragBitmap.getHeight());
        mFloatTop = Math.max(0, Math.min(top, Math.max(0, maxTop)));
        invalidate();
    }

    /**
     * The row under the middle of the floating picture, limited to the adapter's items.
     */
    private int getDropPosition() {
        int middle = mFloatTop + (mDragBitmap == null ? 0 : mDragBitmap.getHeight() / 2);
        int first = getHeaderViewsCount();
        int last = getCount() - getFooterViewsCount() - 1;
        int position = pointToPosition(getWidth() / 2, middle);
        if (position == INVALID_POSITION) {
            position = getLastVisiblePosition();
            for (int i = 0; i < getChildCount(); i++) {
                if (middle < getChildAt(i).getBottom()) {
                    position = getFirstVisiblePosition() + i;
                    break;
                }
            }
        }
        return Math.max(first, Math.min(position, last)) - getHeaderViewsCount();
    }

    private void stopDrag() {
        if (mDraggedRow != null) {
            mDraggedRow.setVisibility(VISIBLE);
            mDraggedRow = null;
        }
        if (mDragBitmap != null) {
            mDragBitmap.recycle();
            mDragBitmap = null;
        }
        mDragFrom = INVALID_POSITION;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragBitmap != null) {
            // 目标位置的提示线
            int to = getDropPosition() + getHeaderViewsCount();
            View target = getChildAt(to - getFirstVisiblePosition());
            if (target != null && to != mDragFrom) {
                float lineY = to > mDragFrom ? target.getBottom() : target.getTop();
                canvas.drawLine(0, lineY, getWidth(), lineY, mLinePaint);
            }
            canvas.drawBitmap(mDragBitmap, 0, mFloatTop, mFloatPaint);
        }
    }
}
