/*
 * Pages one FormulaListFragment per GFormulaSet, titled by the set's name, creating each fragment
 * on first request and caching it by position.
 */
package com.gardevik.constructioncalculators.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.gardevik.constructioncalculators.data.GFormulaSet;
import com.gardevik.constructioncalculators.fragment.FormulaListFragment;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Shares the caller's list rather than a copy.
     */
    List<GFormulaSet> mDataSource;
	/**
	 * Cache keyed by page position; once a position has a fragment, later getItem calls return
	 * that fragment instead of building a new one.
	 */
	private SparseArray<Fragment> mFragments = new SparseArray<Fragment>();

    public CategoryFragmentPagerAdapter(FragmentManager fm,
            List<GFormulaSet> formulaSets) {
		super(fm);
		// 传入数据
		mDataSource = new ArrayList<GFormulaSet>();
		mDataSource = formulaSets;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = this.mFragments.get(position);
		if (fragment == null) {
			fragment = FormulaListFragment.newInstance(mDataSource.get(position));
			this.mFragments.put(position, fragment);
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int pos) {
		return mDataSource.get(pos).getName();
	}

	@Override
	public int getCount() {
		// A null data list yields zero pages.
		return mDataSource != null ? mDataSource.size() : 0;
	}

    /**
     * POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the pager rebuild
     * its pages.
     */
    @Override
    public int getItemPosition(Object object) {
        // 让列表刷新后数据更新
        return POSITION_NONE;
    }

}
