/*
 * Stand-in for the Android design library's TabLayout (android.support.design.widget): a row of
 * equal-width text tabs, one per page of a support ViewPager, titled with the adapter's
 * getPageTitle. Tapping a tab selects its page; the selected tab's text and the bar under it take
 * the accent colour (android:colorAccent of the view or its theme), and the bar follows the
 * pager's scrolling.
 */
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Extends LinearLayout, unlike the design library's TabLayout, which is a HorizontalScrollView.
 * Here the tabs never scroll and always split the width evenly. There is also no scrollable mode,
 * no Tab objects and no newTab or addTab.
 */
public class TabLayout extends LinearLayout {

    private static final int TEXT_COLOR = 0x8A000000;

    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int accentColor;
    private ViewPager viewPager;
    private int selectedPosition;
    private float selectedOffset;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.colorAccent});
        accentColor = a.getColor(0, 0xFF3F51B5);
        a.recycle();
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        indicatorPaint.setColor(accentColor);
    }

    /** Builds one tab per page and keeps the selection in step with the pager. */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                selectedPosition = position;
                selectedOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? accentColor : TEXT_COLOR);
        }
        selectedPosition = position;
        selectedOffset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedPosition >= getChildCount()) {
            return;
        }
        View tab = getChildAt(selectedPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (selectedOffset > 0f && selectedPosition + 1 < getChildCount()) {
            View next = getChildAt(selectedPosition + 1);
            left += selectedOffset * (next.getLeft() - left);
            right += selectedOffset * (next.getRight() - right);
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
