/*
 * Resets an account password by phone number: the user asks for an SMS code, then submits it with
 * a new password typed twice. onClick handles both buttons, and each path first fetches the server
 * time through HttpAsyncTask and builds a UserSignUtils signature that includes it. The code path
 * signs time, phone and the reset code, then starts a 60-second countdown on the code button. The
 * reset path checks all fields, signs time, phone, code and password, sends them with the device
 * id and closes the screen on success. The countdown is shared by onClick and onDestroy, which
 * cancels it.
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
import com.gardevik.constructioncalculators.service.http.HttpAsyncTask;
import com.gardevik.constructioncalculators.service.http.HttpCommonBack;
import com.gardevik.constructioncalculators.service.util.UserSignUtils;
import com.gardevik.constructioncalculators.ui.CustomCountDownTimer;
import com.gardevik.constructioncalculators.utils.CommonUtil;
import com.gardevik.constructioncalculators.utils.ToastUtils;

public class GResetPasswordActivity extends TitleActivity{
	private EditText mUsername,mPassword,mRepassword,mCheck_text;
	private Button mCheck_btn,mReset_btn;
    /**
     * Created in initViews bound to mCheck_btn, and started only from the SMS code request's time
     * callback.
     */
    private CustomCountDownTimer customCountDownTimer;

	@Override
	protected void initVariables() {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.gresetpassword_layout);
		mUsername = (EditText) findViewById(R.id.username);
		mPassword = (EditText) findViewById(R.id.password);
		mRepassword = (EditText) findViewById(R.id.Repassword);
		mCheck_text = (EditText) findViewById(R.id.check_text);
		mCheck_btn = (Button) findViewById(R.id.check_btn);
		mReset_btn = (Button) findViewById(R.id.reset_btn);
		mCheck_btn.setOnClickListener(this);
		mReset_btn.setOnClickListener(this);
        // 60 000 ms with 1000 ms ticks, giving the same 60-tick countdown as the register screen.
        customCountDownTimer = new CustomCountDownTimer(60 * 1000,
                1000, mCheck_btn, "点击获取");
        setTitle("重置密码");
	}

	@Override
	protected void loadData() {

	}

	/**
	 * Fields are read into final locals before the switch, so the nested callbacks use the values
	 * present at click time even if the user edits them while the requests run.
	 */
	public void onClick(View v) {
		super.onClick(v);
        final String mStrUsername = mUsername.getText().toString();
        final String mStrPassword = mPassword.getText().toString();
        final String mStrRepassword = mRepassword.getText().toString();
        final String mStrCheckCode = mCheck_text.getText().toString();

		switch (v.getId()){
            case R.id.check_btn:
                if (TextUtils.isEmpty(mStrUsername)) {
                    ToastUtils.showLong(GResetPasswordActivity.this, "请输入您的手机号");
                    return ;
                }
                // Only the length is tested, so any 11-character entry passes this check.
                if (mStrUsername.length() != 11){
                    ToastUtils.showLong(GResetPasswordActivity.this, "手机号必须是11位数字");
                    return;
                }
                // The countdown starts only once the time request succeeds.
                HttpAsyncTask.getIns().requestServiceTime(new HttpCommonBack<String>(){
                    @Override
                    public void onSuccess(String inTime) {
                        // The countdown starts before requestSmsCode is issued, and that request
                        // takes no callback, so the countdown runs whatever the SMS outcome.
                        customCountDownTimer.start();
                        // The signature has the same shape as the register screen's, but with
                        // HttpAsyncTask.resetCode in place of the signup code: time + phone +
                        // resetCode.
                        String mSign = UserSignUtils.getSign(inTime + mStrUsername + HttpAsyncTask.resetCode,
                                UserSignUtils.userModulus, UserSignUtils.userPublicKey);
                        GUserSmsCodeData mData = new GUserSmsCodeData(mStrUsername, HttpAsyncTask.resetCode, inTime, mSign);

                        HttpAsyncTask.getIns().requestSmsCode(mData);
                    }

                    @Override
                    public void onFailure(String errorCode, String reason) {
                        ToastUtils.showLong(GResetPasswordActivity.this, reason);
                    }
                });
                break;
            // Unlike registration there is no tip-view gate here; the checks run on every click of
            // this button.
            case R.id.reset_btn:
                if (TextUtils.isEmpty(mStrUsername)) {
                    ToastUtils.showLong(GResetPasswordActivity.this, "请输入您的手机号");
                    return ;
                }
                if (mStrUsername.length() != 11){
                    ToastUtils.showLong(GResetPasswordActivity.this, "手机号必须是11位数字");
                    return;
                }
                if (TextUtils.isEmpty(mStrPassword)){
                    ToastUtils.showLong(GResetPasswordActivity.this, "请输入您的密码");
                    return;
                }
                if (TextUtils.isEmpty(mStrRepassword)){
                    ToastUtils.showLong(GResetPasswordActivity.this, "请再次输入您的密码");
                    return;
                }
                // A mismatch is caught locally, so a typo in either password field never reaches
                // the network.
                if (!TextUtils.equals(mStrPassword, mStrRepassword)){
                    ToastUtils.showLong(GResetPasswordActivity.this, "两次输入的密码不一致");
                    return;
                }
                // Only the presence of the code is checked; nothing here compares it with the SMS.
                if (TextUtils.isEmpty(mStrCheckCode)){
                    ToastUtils.showLong(GResetPasswordActivity.this, "请输入您的验证码");
                    return;
                }

                // Called only after every check above has passed.
                closedBoard();
                HttpAsyncTask.getIns().requestServiceTime(new HttpCommonBack<String>() {
                    @Override
                    public void onSuccess(String inTime) {

                        // For time T, phone 13800000000, code 1234 and new password abc, the
                        // signed string is T + "138000000001234abc".
                        String mSign = UserSignUtils.getSign(inTime + mStrUsername +
                                        mStrCheckCode + mStrPassword,
                                UserSignUtils.userModulus, UserSignUtils.userPublicKey);
                        GUserResetAndRegisterData mData = new GUserResetAndRegisterData(mStrUsername,
                                mStrPassword, mStrCheckCode, inTime, mSign, CommonUtil.getDeviceId());
                        // On success it shows a toast and finishes, returning to the screen that
                        // called actionStart; a server failure only shows the reason and keeps the
                        // entered fields.
                        HttpAsyncTask.getIns().requestRestPassword(mData, new HttpCommonBack<String>(){
                            @Override
                            public void onSuccess(String callbackdata) {
                                ToastUtils.showLong(GResetPasswordActivity.this,"重置密码成功,请重新登录");
                                finish();
                            }

                            @Override
                            public void onFailure(String errorCode, String reason) {
                                ToastUtils.showLong(GResetPasswordActivity.this, reason);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errorCode, String reason) {
                        // If fetching the time fails the flow stops here with the reason, and no
                        // signature is built and no reset is sent.
                        ToastUtils.showLong(GResetPasswordActivity.this, reason);
                    }
                });

                break;
			default:
			break;
		}
	}

    @Override
    protected void onDestroy() {
        // Cancels a still-running countdown when the screen is destroyed.
        customCountDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Started from LoginFragment's forgot-password button.
     */
    public static void actionStart(Context prevContext){
        Intent intent = new Intent(prevContext, GResetPasswordActivity.class);
        prevContext.startActivity(intent);
    }
}
