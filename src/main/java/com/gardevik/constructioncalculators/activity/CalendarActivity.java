/*
 * A time calculator screen that puts a date view and a time view into two tabs of a TabHost. Each
 * tab's indicator is built from the hosted view's own icon and title. The header title switches
 * between date and time when the tab changes, and analytics page start and end are logged in
 * onResume and onPause under one page name.
 */
package com.gardevik.constructioncalculators.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.main.BaseActivity;
import com.gardevik.constructioncalculators.periodcalculate.ui.DateCalView;
import com.gardevik.constructioncalculators.periodcalculate.ui.TimeCalView;
import com.umeng.analytics.MobclickAgent;

/**
 * 时间计算器
 * 
 */
public class CalendarActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Tab tags used both when adding the tabs and in the tab-change listener; the two must stay
	 * equal.
	 */
	private final String DATE_TAB_TAG = "date_tab";
	private final String TIME_TAB_TAG = "time_tab";

	private TabHost mTabHost;
	private DateCalView mDateCalView;
	private TimeCalView mTimeCalView;
	private TextView mTvBack;
	private TextView mTvTitle;

	@Override
	protected void initVariables() {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.activity_calendar_layout);
		mTabHost = (TabHost) findViewById(R.id.tabhost);
		mDateCalView = (DateCalView) findViewById(R.id.datecalView);
		mTimeCalView = (TimeCalView) findViewById(R.id.timecalView);
		mTvBack = (TextView) findViewById(R.id.back);
		mTvTitle = (TextView) findViewById(R.id.title);

		mTvBack.setOnClickListener(this);

		// setup() has to run before addTab when the TabHost is not hosted by a TabActivity.
		mTabHost.setup();

		View dateTabItemView = getTabItemView(mDateCalView.getImage(), mDateCalView.getTitle());
		TabHost.TabSpec dateTabSpec = mTabHost.newTabSpec(DATE_TAB_TAG).setIndicator(dateTabItemView)
				.setContent(R.id.datecalView);
		mTabHost.addTab(dateTabSpec);

		View timeTabItemView = getTabItemView(mTimeCalView.getImage(), mTimeCalView.getTitle());
		TabHost.TabSpec timeTabSpec = mTabHost.newTabSpec(TIME_TAB_TAG).setIndicator(timeTabItemView)
				.setContent(R.id.timecalView);
		mTabHost.addTab(timeTabSpec);

		// The listener is attached after both tabs are added, so it does not fire for the first
		// tab; the starting title is whatever the layout supplies.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals(DATE_TAB_TAG)) {
					mTvTitle.setText(R.string.date);
				} else if (tabId.equals(TIME_TAB_TAG)) {
					mTvTitle.setText(R.string.time);
				}
			}
		});
	}

	@Override
	protected void loadData() {
	}

	private View getTabItemView(int imageId, int resId) {
		// Inflates with a null parent, so the indicator view's size is set by the TabWidget that
		// hosts it.
		View view = LayoutInflater.from(this).inflate(R.layout.home_tab_item_view, null);

		ImageView tabImage = (ImageView) view.findViewById(R.id.tabImage);
		tabImage.setImageResource(imageId);

		TextView tabText = (TextView) view.findViewById(R.id.tabText);
		tabText.setText(resId);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	public void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause use the same name, so each visit is logged as
		// one page span.
		MobclickAgent.onPageStart("时间计算");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("时间计算");
		MobclickAgent.onPause(this);
	}
}
