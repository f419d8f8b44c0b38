package com.gardevik.constructioncalculators.account;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.gardevik.constructioncalculators.adapter.TabPageAdapter;

/**
 * The two pages of the login screen: 密码登录 (LoginFragment) and 短信登录 (SmsLoginFragment), with
 * their tab titles.
 */
public class LoginPagerAdapter extends TabPageAdapter {

	public LoginPagerAdapter(FragmentManager manager, Context context) {
		super(manager, new String[]{"密码登录", "短信登录"},
				new Class[]{LoginFragment.class, SmsLoginFragment.class});
	}
}
