/*
 * Lets a user log in with a phone number and an SMS verification code. onCreateView wires both
 * buttons to onClick and prefills the phone field from the stored account. The send button starts
 * a 60-second countdown and, after fetching the server time, requests a code. The login button
 * validates the input, hides the keyboard and runs loginSMS, which also fetches the server time
 * first, signs it with the code and number, and on success saves the returned GLoginModel through
 * GUserDataManger and closes the host activity. Login failures show the server message as a toast,
 * while a failed time fetch for the code request is silently ignored.
 */
package com.gardevik.constructioncalculators.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.util.GLoginModel;
import com.gardevik.constructioncalculators.account.util.GUserDataManger;
import com.gardevik.constructioncalculators.account.util.GUserLoginSmsData;
import com.gardevik.constructioncalculators.account.util.GUserSmsCodeData;
import com.gardevik.constructioncalculators.account.view.CheckedTipsView;
import com.gardevik.constructioncalculators.service.http.HttpAsyncTask;
import com.gardevik.constructioncalculators.service.http.HttpCommonBack;
import com.gardevik.constructioncalculators.service.util.UserSignUtils;
import com.gardevik.constructioncalculators.utils.CommonUtil;
import com.gardevik.constructioncalculators.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements OnClickListener itself, so one onClick handles both buttons by switching on the view
 * id.
 */
public class SmsLoginFragment extends Fragment implements View.OnClickListener {

    private Button mLogin;
    private Button mSmsSend;
    private EditText mUserPhone;
    private EditText mCode;
    /**
     * Eleven digits whose first three fall in the 13x, 14x, 15x, 170 to 178 or 18x ranges; only
     * setUserName uses it, so the buttons check only the length.
     */
    private final static String PHONE_PATTERN = "^(13[0-9]|14[0-9]|15[0-9]|17[0-8]|18[0-9])[0-9]{8}$";
    /**
     * Kept so onDestroy can cancel it; each accepted send tap replaces it with a new instance.
     */
    private TimeCount time;
    /**
     * Gates both buttons: onClick does anything only while isTipVisible returns true, otherwise a
     * tap is ignored.
     */
    private CheckedTipsView mCheckedTipsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.glogin_layout_sms, container, false);
        mUserPhone = (EditText) rootView.findViewById(R.id.userphone);
        mCode = (EditText) rootView.findViewById(R.id.sms_ver_code);
        mSmsSend = (Button) rootView.findViewById(R.id.sms_send);
        mLogin = (Button) rootView.findViewById(R.id.login_btn);
        mCheckedTipsView = (CheckedTipsView) rootView.findViewById(R.id.llCheckedTipsViewSMSLogin);

        mSmsSend.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        // Runs after the views are bound because it writes into mUserPhone.
        setUserName();
        return rootView;
    }

    /**
     * Two chained requests: the server time must come first because it is part of the signed
     * string, then the login request carries mobile, code, time, signature and device id.
     */
    private void loginSMS(final String mobile, final String code) {

        HttpAsyncTask.getIns().requestServiceTime(new HttpCommonBack<String>() {
            @Override
            public void onSuccess(String time) {

                // The signed text is time, code and mobile concatenated in that order, e.g. time
                // T, code 1234 and number 13800000000 give T123413800000000.
                String mSign = UserSignUtils.getUserSign(time + code + mobile, UserSignUtils.userModulus, UserSignUtils.userPublicKey);
                GUserLoginSmsData gUserLoginData = new GUserLoginSmsData(mobile, code, time, mSign, CommonUtil.getDeviceId());

                HttpAsyncTask.getIns().requestUserLoginSMS(gUserLoginData, new HttpCommonBack<GLoginModel>() {

                    @Override
                    public void onSuccess(GLoginModel gLoginModel) {
                        // Marked loaded before saving, so GUserDataManger stores isloaded as true.
                        gLoginModel.setLoad(true);
                        // The callback may arrive after the fragment has detached; with no
                        // activity there is nothing to finish, so the result is dropped without
                        // saving.
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        GUserDataManger.getInstance(activity).save(gLoginModel);
                        HttpAsyncTask.getIns().requestVipInfo();
                        // Result code 10010 is set only on this success path, just before the
                        // screen closes.
                        activity.setResult(10010);
                        activity.finish();
                    }

                    @Override
                    public void onFailure(final String errorCode, final String errorMessge) {
                        // Shows the server's failure message centred for 1000 ms; the same
                        // handling covers a failed time fetch below.
                        ToastUtils.showCenter(SmsLoginFragment.this.getActivity(), errorMessge, 1000);
                    }
                });

            }

            @Override
            public void onFailure(final String errorCode, final String errorMessge) {
                ToastUtils.showCenter(SmsLoginFragment.this.getActivity(), errorMessge, 1000);
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Both fields are read on every click, before the id is checked.
        final String mStrUsername = mUserPhone.getText().toString();
        final String mStrCode = mCode.getText().toString();

        // Both cases validate in a fixed order: empty number, then length other than 11, then (for
        // login only) empty code; the first failure shows a toast and returns.
        switch (v.getId()) {
            case R.id.login_btn:
                if (mCheckedTipsView.isTipVisible()) {
                    if (TextUtils.isEmpty(mStrUsername)) {
                        ToastUtils.showCenter(getActivity(), "请输入您的手机号", 1000);
                        return;
                    } else if (mStrUsername.length() != 11) {
                        ToastUtils.showCenter(getActivity(), "手机号必须是11位数字", 1000);
                        return;
                    } else if (TextUtils.isEmpty(mStrCode)) {
                        ToastUtils.showCenter(getActivity(), "请输入您的验证码", 1000);
                        return;
                    }
                    // The keyboard is hidden before the request starts.
                    closedBoard();
                    //短信验证码登录
                    loginSMS(mStrUsername, mStrCode);
                }
                break;

            case R.id.sms_send:
                if (mCheckedTipsView.isTipVisible()) {
                    if (TextUtils.isEmpty(mStrUsername)) {
                        ToastUtils.showCenter(getActivity(), "请输入您的手机号", 1000);
                        return;
                    } else if (mStrUsername.length() != 11) {
                        ToastUtils.showCenter(getActivity(), "手机号必须是11位数字", 1000);
                        return;
                    }

                    // 60000 ms in 1000 ms steps; the countdown starts whether or not the code
                    // request later succeeds.
                    time = new TimeCount(60000, 1000);
                    time.start();

                    //短信验证码
                    HttpAsyncTask.getIns().requestServiceTime(new HttpCommonBack<String>() {
                        @Override
                        public void onSuccess(String time) {
                            // Signs time, number and HttpAsyncTask.loginCode concatenated in that
                            // order, using getSign rather than the getUserSign used for login;
                            // loginCode also travels as the request type.
                            String sign = UserSignUtils.getSign(time + mStrUsername + HttpAsyncTask.loginCode, UserSignUtils.userModulus, UserSignUtils.userPublicKey);
                            GUserSmsCodeData gUserSmsCodeData = new GUserSmsCodeData(mStrUsername,
                                    HttpAsyncTask.loginCode, time, sign);

                            HttpAsyncTask.getIns().requestSmsCode(gUserSmsCodeData);
                        }

                        // A failed time fetch means no code is requested and no message is shown,
                        // while the countdown keeps running.
                        @Override
                        public void onFailure(final String errorCode, final String errorMessge) {
                        }
                    });
                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // time stays null if send was never tapped; cancelling stops the timer callbacks from
        // touching the button after the fragment is destroyed.
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the original label and re-enables the button once the 60 seconds end.
            mSmsSend.setText(getString(R.string.sms_code));
            mSmsSend.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            mSmsSend.setClickable(false);
            // Label is the whole seconds left followed by two string resources, e.g. 42500 ms left
            // gives 42 and then the seconds unit and resend text.
            mSmsSend.setText((millisUntilFinished / 1000) + getString(R.string.miao) + getString(R.string.sms_resend));
        }
    }

    /**
     * Prefills the phone field with the stored user name only when it matches PHONE_PATTERN, so a
     * non-phone account name or a name cleared by GUserDataManger.rest leaves the field blank.
     */
    public void setUserName() {
        GLoginModel mGUserData = GUserDataManger.getInstance(getActivity()).read();
        if (mGUserData != null && mGUserData.getUserInfo() != null
                && mGUserData.getUserInfo().getName() != null
                && isMatchered(PHONE_PATTERN, mGUserData.getUserInfo().getName())) {

            mUserPhone.setText(mGUserData.getUserInfo().getName());
            // Puts the cursor after the last digit.
            mUserPhone.setSelection(mGUserData.getUserInfo().getName().length());
        }
    }

    /**
     * With the anchored ^...$ pattern, find() acts as a full match, so any extra characters around
     * the number reject it.
     */
    private boolean isMatchered(String patternStr, CharSequence input) {
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(input);
        return matcher.find();
    }

    /**
     * Hides the soft keyboard from whichever view holds focus; nothing happens when no view is
     * focused.
     */
    public void closedBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                IBinder binder = view.getWindowToken();
                inputMethodManager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
