/*
 * Splash screen that shows the app version, then moves on to the next screen after a one-second
 * delay posted on the main thread. startJump loads the saved current user into UserChange, then
 * opens LaunchActivity if the show-launch flag is set and clears that flag, so later starts go
 * straight to MainActivity. MainActivity also receives any notification bundle this activity was
 * started with.
 */
package com.gardevik.constructioncalculators.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.gardevik.constructioncalculators.Const;
import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.activity.LaunchActivity;
import com.gardevik.constructioncalculators.data.AnalyticsHome;
import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.userdata.UserChange;
import com.gardevik.constructioncalculators.userdata.UserDataManger;

/**
 * 项目启动界面。
 */
public class OpenIntentActivity extends AnalyticsHome  {

	// 启动展示1秒后，自动跳转。
	private final static int WAIT_TIME = 1000;

	TextView tvJump;

	boolean JumpInvoked = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.openintent);

		TextView version_tv = (TextView) findViewById(R.id.app_version);

		// For example, an app version of 2.0 is shown as V2.0.
		version_tv.setText(String
				.format("V%s", CalcApplication.getAppVersion()));

		new InitDataTask().start();

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startJump();
			}
		}, WAIT_TIME);
	}

	public void startJump() {
		// The flag makes the jump happen at most once, even if startJump is called again after the
		// activity has finished.
		if (!JumpInvoked) {
			//读取用户信息
			UserChange.getInstance().setCurrentUserModel(UserDataManger.instance(CalcApplication.getContext()).read("currentuser"));
			
			Intent intent;

			boolean ishowlaunch = UserDataManger.instance(CalcApplication.getContext()).isShowLaunch();
			if (ishowlaunch) {
				intent = new Intent(this, LaunchActivity.class);
				startActivity(intent);
				UserDataManger.instance(CalcApplication.getContext()).setIsShowLaunch(false);
			}else {
				intent = new Intent(this, MainActivity.class);
				if(getIntent().getBundleExtra(Const.NOFITIONARG)!=null){
					intent.putExtra(Const.NOFITIONARG, getIntent().getBundleExtra(Const.NOFITIONARG));
				}
				
				startActivity(intent);
			}
			
			finish();
			JumpInvoked = true;

		}
	}

	private class InitDataTask extends Thread {

		public void run() {
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for the back key, so it is consumed here and not passed to the default
		// handling; other keys go to the superclass.
		return (keyCode == KeyEvent.KEYCODE_BACK) ? true : super.onKeyDown(
				keyCode, event);
	}


}
