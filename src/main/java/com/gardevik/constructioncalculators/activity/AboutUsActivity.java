/*
 * Shows the about screen: the app version, an account-safety entry, a privacy line with two
 * tappable ranges, and two on/off switches. The account entry reads the stored login model on each
 * tap and either opens the account-safety screen or starts a login. The privacy text gets
 * clickable and coloured spans at fixed character offsets, and each span opens the shared web view
 * with a different URL constant. Each switch takes its start state from its own preference file
 * (default on) and writes back every change with a synchronous commit.
 */
package com.gardevik.constructioncalculators.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.AccountSafeActivity;
import com.gardevik.constructioncalculators.account.CommonWebViewActivity;
import com.gardevik.constructioncalculators.account.util.CalConstants;
import com.gardevik.constructioncalculators.account.util.GLoginModel;
import com.gardevik.constructioncalculators.account.util.GUserDataManger;
import com.gardevik.constructioncalculators.account.view.SlideSwitch;
import com.gardevik.constructioncalculators.cmic.CmicQuickLogin;
import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.utils.ToastUtils;

//apk版本信息，隐私政策等信息
public class AboutUsActivity extends Activity {

	private TextView mSeePrivacyPolicy;// 隐私政策
	private SlideSwitch mSlideSwitch;
	private SlideSwitch mSlideSwithMessagePush;
	/**
	 * Preference file "WHEATHER", key "SWITCH"; the weather switch reads it on create and its
	 * listener writes it.
	 */
	private SharedPreferences mblWheatherSwitch;
	/**
	 * Preference file "MESSAGEPUSH", key "MESSAGESWITCH"; used the same way by the message-push
	 * switch.
	 */
	private SharedPreferences mblMessagePushSwitch;
	private LinearLayout llAccountSafe;// 账号安全
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or they all return null.
		setContentView(R.layout.activity_edit_aboutour);
		
		Button button = (Button) findViewById(R.id.button);
		TextView version = (TextView) findViewById(R.id.version);
		mSlideSwitch = (SlideSwitch) findViewById(R.id.rlSwitch);
		mSlideSwithMessagePush = (SlideSwitch) findViewById(R.id.rlMessagePush);
		// 展示版本
		version.setText("建工计算器V" + CalcApplication.getAppVersion());
		llAccountSafe = (LinearLayout) findViewById(R.id.llAccountSafe);
		mSeePrivacyPolicy = (TextView) findViewById(R.id.seePrivacyPolicy);
		llAccountSafe = (LinearLayout) findViewById(R.id.llAccountSafe);
		llAccountSafe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//打开账号安全
				GLoginModel gLoginModel = GUserDataManger.getInstance(AboutUsActivity.this).read();
				// When no user is logged in, this only shows a toast and starts the implicit
				// login; nothing here opens the account screen after login, so the user has to tap
				// again.
				if(!gLoginModel.isLoad()){	
					ToastUtils.showLong(AboutUsActivity.this,"请先登录");
					CmicQuickLogin.getInstance().implicitLogin(AboutUsActivity.this);
				}else{
					Intent accoutSafeIntent=new Intent(AboutUsActivity.this, AccountSafeActivity.class);
					startActivity(accoutSafeIntent);
				}
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}			
		});
		// The text comes from a string resource, but the link ranges below are fixed character
		// offsets into it, so rewording the resource means updating those offsets.
		SpannableStringBuilder style=new SpannableStringBuilder();
		style.append(getString(R.string.seePrivacyPolicy));
		ClickableSpan clickableSpanUser = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent();
				intent.setClass(AboutUsActivity.this, CommonWebViewActivity.class);
				// The user-agreement link passes the USERPROTOCOL constant as "URL" and an empty
				// "TITLE" to the web view screen.
				intent.putExtra("URL", CalConstants.USERPROTOCOL);
				intent.putExtra("TITLE", "");
				startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				// Keeps the normal link colour but removes the underline the default ClickableSpan
				// draws.
				ds.setColor(ds.linkColor);
				ds.setUnderlineText(false); // 取消下划线
			}
		};
		ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent();
				intent.setClass(AboutUsActivity.this, CommonWebViewActivity.class);
				// The second link is the same as the first except that it passes the PRIVACYPOLICY
				// constant.
				intent.putExtra("URL", CalConstants.PRIVACYPOLICY);
				intent.putExtra("TITLE", "");
				startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setColor(ds.linkColor);
				ds.setUnderlineText(false); // 取消下划线
			}

		};
		
		// End offsets are exclusive, so the two links cover characters 3 to 6 and 10 to 13; a
		// resource string shorter than 14 characters makes setSpan throw
		// IndexOutOfBoundsException.
		style.setSpan(clickableSpanUser, 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(clickableSpanPrivacy, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Two span objects are needed because setting one span instance a second time moves it
		// instead of adding a copy.
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff369be9"));
		ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#ff369be9"));
		style.setSpan(foregroundColorSpan, 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(foregroundColorSpan1, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan handlers.
		mSeePrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
		mSeePrivacyPolicy.setText(style);

		// 天气开关
		mblWheatherSwitch = getSharedPreferences("WHEATHER", MODE_PRIVATE);
		// 消息开关
		mblMessagePushSwitch = getSharedPreferences("MESSAGEPUSH", MODE_PRIVATE);

		// 根据存储值设置开关状态
		boolean mSwtich = mblWheatherSwitch.getBoolean("SWITCH", true);
		// Both keys default to true, so both switches start on until the user turns one off.
		boolean mMessagePushSwtich = mblMessagePushSwitch.getBoolean("MESSAGESWITCH", true);
		mSlideSwitch.setState(mSwtich);
		mSlideSwithMessagePush.setState(mMessagePushSwtich);
		mSlideSwithMessagePush.setSlideListener(new SlideSwitch.SlideListener() {
			@Override
			public void open() {
				Toast.makeText(AboutUsActivity.this, "推送消息已开启", Toast.LENGTH_LONG).show();
				// commit writes to disk before returning, so the stored value is already updated
				// when the toast appears.
				SharedPreferences.Editor editor = mblMessagePushSwitch.edit();
				editor.putBoolean("MESSAGESWITCH", true);
				editor.commit();
			}

			@Override
			public void close() {
				Toast.makeText(AboutUsActivity.this, "推送消息已关闭,您将无法在收到消息通知,比如优惠,学习教程等", Toast.LENGTH_LONG)
						.show();
				SharedPreferences.Editor editor = mblMessagePushSwitch.edit();
				editor.putBoolean("MESSAGESWITCH", false);
				editor.commit();
			}
		});
		mSlideSwitch.setSlideListener(new SlideSwitch.SlideListener() {
			@Override
			public void open() {
				Toast.makeText(AboutUsActivity.this, "天气已开启,重新打开软件,在(我的)界面查看", Toast.LENGTH_LONG).show();
				SharedPreferences.Editor editor = mblWheatherSwitch.edit();
				editor.putBoolean("SWITCH", true);
				editor.commit();
			}

			@Override
			public void close() {
				Toast.makeText(AboutUsActivity.this, "天气已关闭", Toast.LENGTH_LONG).show();
				SharedPreferences.Editor editor = mblWheatherSwitch.edit();
				editor.putBoolean("SWITCH", false);
				editor.commit();			
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity and reports the event as handled; every other key
		// goes to the default handling.
		boolean bRet = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}
	
	

}
