/*
 * Hosts the login screen as tabbed pages: a LoginPagerAdapter supplies the ViewPager's pages and
 * the TabLayout mirrors them. Leaving by the back button or the back key sets result code 10010
 * before finishing. actionStart1 uses the same number as its request code, so a caller started
 * that way gets 10010 in onActivityResult. actionStart launches without asking for a result.
 */
package com.gardevik.constructioncalculators.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gardevik.constructioncalculators.R;

public class GLoginActivity extends TitleActivity {

	private LoginPagerAdapter loginPagerAdapter;

	@Override
	protected void initVariables() {


	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.glogin_layout_new);
		setTitle("用户登录");
		loginPagerAdapter = new LoginPagerAdapter(getSupportFragmentManager(), this);
		ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(loginPagerAdapter);
		TabLayout tabLayout = (TabLayout) findViewById(R.id.nav_tabs);
		//将TabLayout和ViewPager关联起来。
		tabLayout.setupWithViewPager(viewPager);

	}


	@Override
	protected void loadData() {

	}

	@Override
	public void onClick(View v) {
		// No super.onClick call here, so the base class does not see these clicks and only
		// btn_back is handled.
		switch (v.getId()) {
			case R.id.btn_back:
				setResult(10010);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		setResult(10010);
		finish();
	}
	public static void actionStart(Context prevContext) {
		Intent intent = new Intent(prevContext, GLoginActivity.class);
		prevContext.startActivity(intent);
	}
	/**
	 * Needs an Activity rather than a Context because startActivityForResult belongs to Activity.
	 */
	public static void actionStart1(Activity prevActivity) {
		Intent intent = new Intent(prevActivity, GLoginActivity.class);
		prevActivity.startActivityForResult(intent, 10010);
	}
}
