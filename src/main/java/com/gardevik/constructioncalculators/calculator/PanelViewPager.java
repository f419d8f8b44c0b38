package com.gardevik.constructioncalculators.calculator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可滑动切换的面板
 * Pages of plain views (keypad panels) that swipe sideways. Pages are numbered in the order they
 * are added. The IPageChange listeners hear of every page change, whether swiped or set with
 * setCurrentIndex, but not of the first page shown.
 */
public class PanelViewPager extends ViewPager {

    public interface IPageChange {
        void onPageChangeListener(int index);
    }

    private final List<View> mPages = new ArrayList<View>();
    private final PanelAdapter mPanelAdapter = new PanelAdapter();
    private IPageChange mPageChange;
    private final List<IPageChange> mPageChanges = new ArrayList<IPageChange>();
    /** index asked for before its page was added */
    private int mPendingIndex = -1;

    public PanelViewPager(Context context) {
        super(context);
        init();
    }

    public PanelViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setAdapter(mPanelAdapter);
        super.setOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mPageChange != null) {
                    mPageChange.onPageChangeListener(position);
                }
                for (IPageChange listener : new ArrayList<IPageChange>(mPageChanges)) {
                    listener.onPageChangeListener(position);
                }
            }
        });
    }

    /**
     * Adds a page after the others; it can be shown at once.
     */
    public void addSubView(View view) {
        mPages.add(view);
        setAdapter();
    }

    /**
     * Shows the pages added so far (addSubView already does this).
     */
    public void setAdapter() {
        mPanelAdapter.notifyDataSetChanged();
        if (mPendingIndex >= 0 && mPendingIndex < mPages.size()) {
            int index = mPendingIndex;
            mPendingIndex = -1;
            setCurrentItem(index, false);
        }
    }

    /**
     * One page per layout, inflated in the given order.
     */
    public void setAdapterById(int[] layoutResIds) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int id : layoutResIds) {
            mPages.add(inflater.inflate(id, null));
        }
        setAdapter();
    }

    /**
     * An index whose page is not added yet is shown as soon as the page is there.
     */
    public void setCurrentIndex(int index) {
        if (index >= 0 && index < mPages.size()) {
            mPendingIndex = -1;
            setCurrentItem(index);
        } else {
            mPendingIndex = index;
        }
    }

    public int getCurrentIndex() {
        if (mPendingIndex >= 0) {
            return mPendingIndex;
        }
        return getCurrentItem();
    }

    public void setOnPageChangeListener(IPageChange listener) {
        mPageChange = listener;
    }

    public void addPageChangeListener(IPageChange listener) {
        if (listener != null && !mPageChanges.contains(listener)) {
            mPageChanges.add(listener);
        }
    }

    private class PanelAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = mPages.get(position);
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            int index = mPages.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }
    }
}
