/*
 * Collects a phone number, a password typed twice and an SMS code, and registers a new account
 * through HttpAsyncTask. Both buttons are handled in onClick. The code button checks the phone
 * number, fetches the server time, signs time, phone and signup code with UserSignUtils, requests
 * an SMS code and starts a 60-second countdown on that button. The register button checks every
 * field, fetches the server time again, and signs time, phone, code and password. It then sends
 * them with the device id, and on success it shows a toast and closes the screen. The countdown is
 * shared by the click handler and onDestroy.
 */
package com.gardevik.constructioncalculators.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.util.GUserResetAndRegisterData;
import com.gardevik.constructioncalculators.account.util.GUserSmsCodeData;
import com.gardevik.constructioncalculators.account.view.CheckedTipsView;
import com.gardevik.constructioncalculators.service.http.HttpAsyncTask;
import com.gardevik.constructioncalculators.service.http.HttpCommonBack;
import com.gardevik.constructioncalculators.service.util.UserSignUtils;
import com.gardevik.constructioncalculators.ui.CustomCountDownTimer;
import com.gardevik.constructioncalculators.utils.CommonUtil;
import com.gardevik.constructioncalculators.utils.ToastUtils;

public class GRegisterActivity extends TitleActivity{
	private EditText mUsername,mPassword,mPasswordagain,mCheck_text;
	private Button mCheck_btn,mRegist_btn;
    /**
     * Built in initViews against mCheck_btn, started from the SMS code request's time callback and
     * cancelled in onDestroy.
     */
    private CustomCountDownTimer customCountDownTimer;
    private CheckedTipsView mCheckedTipsView;

	@Override
	protected void initVariables() {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.gregister_layout);
		mUsername = (EditText) findViewById(R.id.username);
		mPassword = (EditText) findViewById(R.id.password);
		mPasswordagain = (EditText) findViewById(R.id.passwordagain);
		mCheck_text = (EditText) findViewById(R.id.check_text);
		mCheck_btn = (Button) findViewById(R.id.check_btn);
		mRegist_btn = (Button) findViewById(R.id.regist_btn);
        // Registration proceeds only while this view reports its tip visible; see the regist_btn
        // case.
        mCheckedTipsView = (CheckedTipsView) findViewById(R.id.llCheckedTipsView);
		mCheck_btn.setOnClickListener(this);
		mRegist_btn.setOnClickListener(this);
        // 60 000 ms in total with a 1000 ms tick, so 60 ticks bound to mCheck_btn; the last
        // argument is the text handed to the timer along with the button.
        customCountDownTimer = new CustomCountDownTimer(60 * 1000,
                1000, mCheck_btn, "点击获取");
        setTitle("用户注册");

	}

	@Override
	protected void loadData() {

	}

	/**
	 * All four fields are read on every click, whichever button was pressed, into final locals so
	 * the anonymous callbacks below can capture them as they stood at click time.
	 */
	public void onClick(View v) {
		super.onClick(v);
        final String mStrUsername = mUsername.getText().toString();
        final String mStrPassword = mPassword.getText().toString();
        final String mStrRepassword = mPasswordagain.getText().toString();
        final String mStrCheckCode = mCheck_text.getText().toString();

		switch (v.getId()){
            case R.id.check_btn:
                // Empty is tested before length, so a blank field gets the enter-your-phone toast
                // rather than the length toast.
                if (TextUtils.isEmpty(mStrUsername)) {
                    ToastUtils.showLong(GRegisterActivity.this, "请输入您的手机号");
                    return ;
                }
                // Only the length is compared: a 10- or 12-character entry is rejected, and any
                // 11-character one passes.
                if (mStrUsername.length() != 11){
                    ToastUtils.showLong(GRegisterActivity.this, "手机号必须是11位数字");
                    return;
                }
                // The countdown starts only once the time request succeeds.
                // Server time is fetched first because it is part of the signed string and of the
                // request.
                HttpAsyncTask.getIns().requestServiceTime(new HttpCommonBack<String>(){
                    @Override
                    public void onSuccess(String inTime) {
                        // The countdown starts before the SMS request is issued, and nothing here
                        // stops it if that request later fails.
                        customCountDownTimer.start();
                        // For server time T, phone 13800000000 and signup code C, the signed
                        // string is T + "13800000000" + C, in that order.
                        String mSign = UserSignUtils.getSign(inTime + mStrUsername + HttpAsyncTask.signupCode,
                                UserSignUtils.userModulus, UserSignUtils.userPublicKey);
                        GUserSmsCodeData mData = new GUserSmsCodeData(mStrUsername, HttpAsyncTask.signupCode,
                                inTime, mSign);

                        // No callback is passed, so this screen reports nothing about whether the
                        // SMS request succeeded.
                        HttpAsyncTask.getIns().requestSmsCode(mData);
                    }

                    @Override
                    public void onFailure(String errorCode, String reason) {
                        // A failed time request shows the reason and leaves the countdown
                        // unstarted, so nothing here blocks another tap.
                        ToastUtils.showLong(GRegisterActivity.this, reason);
                    }
                });
                break;

            case R.id.regist_btn:
                // When the tip view reports its tip not visible, the whole case is skipped and the
                // click does nothing, with no toast.
                if (mCheckedTipsView.isTipVisible()){
                    if (TextUtils.isEmpty(mStrUsername)) {
                        ToastUtils.showLong(GRegisterActivity.this, "请输入您的手机号");
                        return ;
                    }
                    if (mStrUsername.length() != 11){
                        ToastUtils.showLong(GRegisterActivity.this, "手机号必须是11位数字");
                        return;
                    }
                    if (TextUtils.isEmpty(mStrPassword)){
                        ToastUtils.showLong(GRegisterActivity.this, "请输入您的密码");
                        return;
                    }
                    if (TextUtils.isEmpty(mStrRepassword)){
                        ToastUtils.showLong(GRegisterActivity.this, "请再次输入您的密码");
                        return;
                    }
                    // TextUtils.equals compares content, so "abc" and "abc" pass while "abc" and
                    // "abC" are rejected.
                    if (!TextUtils.equals(mStrPassword, mStrRepassword)){
                        ToastUtils.showLong(GRegisterActivity.this, "两次输入的密码不一致");
                        return;
                    }
                    // The code is only checked for being present; nothing here compares it with
                    // the SMS that was sent.
                    if (TextUtils.isEmpty(mStrCheckCode)){
                        ToastUtils.showLong(GRegisterActivity.this, "请输入您的验证码");
                        return;
                    }
                    if (TextUtils.isEmpty(mStrUsername)) {
                        ToastUtils.showLong(GRegisterActivity.this, "请输入您的手机号");
                        return ;
                    }
                    if (mStrUsername.length() != 11){
                        ToastUtils.showLong(GRegisterActivity.this, "手机号必须是11位数字");
                        return;
                    }

                    // Called only once every check has passed, just before the network round trip;
                    // the method is inherited, not defined in this class.
                    closedBoard();
                    // Each registration attempt fetches its own server time and signs with that
                    // value rather than reusing the one from the code request.
                    HttpAsyncTask.getIns().requestServiceTime(new HttpCommonBack<String>() {
                        @Override
                        public void onSuccess(String inTime) {
                            // The signed order is time, phone, code, password: with time T, phone
                            // 13800000000, code 1234 and password abc, the string is T +
                            // "138000000001234abc".
                            String mSign = UserSignUtils.getSign(inTime + mStrUsername +
                                            mStrCheckCode + mStrPassword,
                                    UserSignUtils.userModulus, UserSignUtils.userPublicKey);
                            // The same time and signature go into the request alongside the device
                            // id from CommonUtil.
                            GUserResetAndRegisterData mData = new GUserResetAndRegisterData(mStrUsername,
                                    mStrPassword, mStrCheckCode, inTime, mSign, CommonUtil.getDeviceId());
                            HttpAsyncTask.getIns().requestRegister(mData, new HttpCommonBack<String>(){
                                @Override
                                public void onSuccess(String callbackdata) {
                                    ToastUtils.showLong(GRegisterActivity.this,"注册成功,请重新登录");
                                    // On success the activity closes, returning to whatever screen
                                    // started it through actionStart.
                                    finish();
                                }

                                @Override
                                public void onFailure(String errorCode, String reason) {
                                    ToastUtils.showLong(GRegisterActivity.this, reason);
                                }
                            });

                        }

                        @Override
                        public void onFailure(String errorCode, String reason) {
                            ToastUtils.showLong(GRegisterActivity.this, reason);
                        }
                    });
                }
                break;
			default:
			break;
		}
	}

    @Override
    protected void onDestroy() {
        // Stops the countdown started by the code button so that it no longer ticks against this
        // activity's button once the activity is destroyed.
        customCountDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Launches this screen from any Context; LoginFragment calls it from its register button.
     */
    public static void actionStart(Context prevContext){
        Intent intent = new Intent(prevContext, GRegisterActivity.class);
        prevContext.startActivity(intent);
    }
}
