/*
 * Builds tab pages reflectively: position n instantiates fragmentClass[n] through its no-argument
 * constructor, optionally gives it args[n], and caches it; the tab label is titles[n].
 */
package com.gardevik.constructioncalculators.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

public class TabPageAdapter extends FragmentPagerAdapter {
	private Class<?>[] fragmentClass;
	private String[] titles;
	private SparseArray<Fragment> mFragments = new SparseArray<Fragment>();
	private Bundle[] mArgs;

	/**
	 * titles and fragmentClass must line up by index, and getCount follows titles, so
	 * fragmentClass needs at least as many entries.
	 */
	public TabPageAdapter(FragmentManager manager, String[] titles,
			Class<?>[] fragmentClass) {
		super(manager);
		this.fragmentClass = fragmentClass;
		this.titles = titles;
	}

	public TabPageAdapter(FragmentManager manager, String[] titles,
						  Class<?>[] fragmentClass,Bundle[] args) {
		super(manager);
		this.fragmentClass = fragmentClass;
		this.titles = titles;
		this.mArgs=args;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = this.mFragments.get(position);
		if (fragment == null) {
			try {
				fragment = (Fragment) fragmentClass[position].newInstance();
				// With the four-argument constructor, args needs an entry for each position that
				// is built.
				if (mArgs!=null)
				fragment.setArguments(mArgs[position]);
			} catch (Exception e) {
			}
			this.mFragments.put(position, fragment);
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int pos) {
		return titles[pos];
	}

	@Override
	public int getCount() {
		return titles != null ? titles.length : 0;
	}

}
