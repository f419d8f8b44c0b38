/*
 * Shows formula categories as swipeable pages under a tab strip. initViews gets the category list
 * from the FormulaManager singleton and wraps it in a CategoryFragmentPagerAdapter backed by the
 * support fragment manager. It then binds the tab strip to the pager. The back label closes the
 * screen, and the other two lifecycle hooks do nothing.
 */
package com.gardevik.constructioncalculators.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.adapter.CategoryFragmentPagerAdapter;
import com.gardevik.constructioncalculators.data.FormulaManager;
import com.gardevik.constructioncalculators.data.GFormulaSet;
import com.gardevik.constructioncalculators.main.BaseActivity;
import com.gardevik.constructioncalculators.ui.GPagerSlidingTabStrip;

import java.util.ArrayList;

public class CategoryPickerFormBanjinActivity extends BaseActivity {

    private CategoryFragmentPagerAdapter mAdapter;
    private ViewPager pager;
    private GPagerSlidingTabStrip titleIndicator;
    @Override
    protected void initVariables() {


    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_categorypickerformbanjin);
        TextView titleTv=(TextView) findViewById(R.id.title);
        TextView backBtn=(TextView)findViewById(R.id.back);
        titleTv.setText("钣金公式");
        // The back control is a plain TextView with a click listener, and tapping it only finishes
        // the activity.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        pager = (ViewPager) findViewById(R.id.pager);
        ArrayList<GFormulaSet> bajingSet = FormulaManager.getInstance().getBanjinCategorys();
        mAdapter = new CategoryFragmentPagerAdapter(fragmentManager, bajingSet);
        // Keeps up to three pages on each side of the current one alive, so nearby category
        // fragments are not rebuilt when the user swipes back and forth.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(mAdapter);

        titleIndicator = (GPagerSlidingTabStrip) findViewById(R.id.tabs);
        // The strip is attached only after the pager already has its adapter. updateView is then
        // called to refresh the strip.
        titleIndicator.setViewPager(pager);
        titleIndicator.updateView();
    }

    @Override
    protected void loadData() {


    }
}
