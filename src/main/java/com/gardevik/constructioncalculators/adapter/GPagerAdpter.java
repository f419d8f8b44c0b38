/*
 * Serves pages from a fragment list supplied by setFragments; position n shows element n.
 */
package com.gardevik.constructioncalculators.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class GPagerAdpter extends FragmentPagerAdapter {
    public List<Fragment> fragmentlist;

    public GPagerAdpter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Must be called before the pager asks for pages, since getCount and getItem read the list
     * directly.
     */
    public void setFragments(List<Fragment> fragments) {
        fragmentlist = fragments;
    }

    @Override
    public Fragment getItem(int location) {
        return fragmentlist.get(location);
    }

    @Override
    public int getCount() {
        return fragmentlist.size();
    }
}
