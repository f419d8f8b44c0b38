/*
 * Builds a three-tab home screen whose ViewPager is filled by a TabPageAdapter and linked to a
 * GPagerSlidingTabStrip, and it remembers which tab was selected. onCreateView must assign pager
 * before loadState restores the tab. saveState stores the current tab whenever instance state is
 * saved or the view is destroyed. Both methods use the same preference key, so the tab last shown
 * is selected again the next time the view is built.
 */
package com.gardevik.constructioncalculators.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.adapter.TabPageAdapter;
import com.gardevik.constructioncalculators.fragment.hometab.FormulasFragment;
import com.gardevik.constructioncalculators.fragment.hometab.RecentFormulaFragment;
import com.gardevik.constructioncalculators.fragment.hometab.TableQueryFragment;
import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.ui.GPagerSlidingTabStrip;
import com.gardevik.constructioncalculators.utils.SharedPrefsUtils;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment
{
    int pageIndex = 0;
    private ViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View homeLayout = inflater.inflate(R.layout.fragment_home, container, false);
        pager = (ViewPager) homeLayout.findViewById(R.id.pager);
        // The title and class arrays are matched by position, so tab 0 is RecentFormulaFragment, 1
        // is FormulasFragment and 2 is TableQueryFragment; both arrays must keep the same length
        // and order.
        TabPageAdapter adapter = new TabPageAdapter(getFragmentManager(), new String[]{"最近打开", "公式手册", "数据查询"}, new Class[]{RecentFormulaFragment.class, FormulasFragment.class,TableQueryFragment.class});
        pager.setAdapter(adapter);
        GPagerSlidingTabStrip titleIndicator = (GPagerSlidingTabStrip) homeLayout.findViewById(R.id.tabs);
        titleIndicator.setViewPager(pager);
        // Index 2 is the third tab, the data query page, in the order set above.
        titleIndicator.setTipPoint(2,"dataquery");
        titleIndicator.updateView();
        loadState();
        return homeLayout;


    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        if (pager != null)
        {
            saveState();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView()
    {
        saveState();
        super.onDestroyView();
    }

    public void saveState()
    {
        SharedPrefsUtils.setIntegerPreference(CalcApplication.getInstance(), "NEW_PAGEINDEX", pager.getCurrentItem());
    }

    public void loadState(){
        // When nothing has been saved yet, the default 1 selects the formulas tab.
        int index = SharedPrefsUtils.getIntegerPreference(CalcApplication.getInstance(), "NEW_PAGEINDEX", 1);
        pager.setCurrentItem(index);
    }
}
