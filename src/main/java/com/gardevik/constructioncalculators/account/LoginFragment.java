/*
 * Signs a user in with an account name and password, and links to the register and reset-password
 * screens. onCreateView binds the views and pre-fills the last saved user name from
 * GUserDataManger. On login, login() fetches the server time, signs time, name and password with
 * UserSignUtils.getUserSign, and sends them with the device id. On success it marks the returned
 * GLoginModel loaded, saves it, requests VIP info and finishes the host activity with result code
 * 10010.
 */
package com.gardevik.constructioncalculators.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.util.GLoginModel;
import com.gardevik.constructioncalculators.account.util.GUserDataManger;
import com.gardevik.constructioncalculators.account.util.GUserLoginData;
import com.gardevik.constructioncalculators.account.view.CheckedTipsView;
import com.gardevik.constructioncalculators.service.http.HttpAsyncTask;
import com.gardevik.constructioncalculators.service.http.HttpCommonBack;
import com.gardevik.constructioncalculators.service.util.UserSignUtils;
import com.gardevik.constructioncalculators.utils.CommonUtil;
import com.gardevik.constructioncalculators.utils.ToastUtils;

public class LoginFragment extends Fragment implements View.OnClickListener{
	private ImageView mLogin_logo;
	private EditText mUsername,mPassword;
	private Button mLogin_btn,mForgot_btn,mRegist_btn;
    /**
     * Login proceeds only while this view reports its tip visible.
     */
    private CheckedTipsView mCheckedTipsView;

	@Override
	public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
		View view = mInflater.inflate(R.layout.glogin_layout, container, false);
		mLogin_logo = (ImageView) view.findViewById(R.id.login_logo);
		mUsername = (EditText) view.findViewById(R.id.username);
		mPassword = (EditText) view.findViewById(R.id.password);
		mLogin_btn = (Button) view.findViewById(R.id.login_btn);
		mForgot_btn = (Button) view.findViewById(R.id.forgot_btn);
		mRegist_btn = (Button) view.findViewById(R.id.regist_btn);
        mCheckedTipsView = (CheckedTipsView) view.findViewById(R.id.llCheckedTipsViewLogin);
		mLogin_btn.setOnClickListener(this);
		mForgot_btn.setOnClickListener(this);
		mRegist_btn.setOnClickListener(this);
		// Runs after mUsername is bound, since setUserName writes into that field.
		setUserName();
		return view;
	}

	/**
	 * The keyboard is hidden first for every button, before the switch decides what the click
	 * does.
	 */
	public void onClick(View v) {
		closedBoard();
		switch (v.getId()) {
//			登陆功能
		case R.id.login_btn:
            // If the tip is not visible, the login click does nothing and shows no toast.
            if (mCheckedTipsView.isTipVisible()){
                final String mStrUsername = mUsername.getText().toString();
                final String mStrPassword = mPassword.getText().toString();
                if (TextUtils.isEmpty(mStrUsername)) {
                    ToastUtils.showCenter(getActivity(), "请输入您的手机号或者邮箱或者广联达云账号", 1000);
                    return;
                }
                if (TextUtils.isEmpty(mStrPassword)) {
                    ToastUtils.showCenter(getActivity(), "请输入您的密码", 1000);
                    return;
                }
                // Only emptiness is checked here; unlike the register screen, no 11-character rule
                // is applied to the name.
                login(mStrUsername, mStrPassword);
            }
			break;

//			忘记密码功能
		case R.id.forgot_btn:
            GResetPasswordActivity.actionStart(getActivity());
			break;

//			注册功能
		case R.id.regist_btn:
            GRegisterActivity.actionStart(getActivity());
			break;
		}
	}

	private void login(final String mUserName, final String mPassWord){
        HttpAsyncTask.getIns().requestServiceTime(new HttpCommonBack<String>(){
            @Override
            public void onSuccess(String inTime) {
                // Uses getUserSign, not the getSign used by the register and reset screens; the
                // signed string is time + name + password, e.g. T + "13800000000" + "abc".
                String mSign = UserSignUtils.getUserSign(inTime + mUserName + mPassWord,
                        UserSignUtils.userModulus, UserSignUtils.userPublicKey);
                GUserLoginData mData = new GUserLoginData(mUserName, mPassWord, inTime, mSign, CommonUtil.getDeviceId());
                HttpAsyncTask.getIns().requestUserLogin(mData, new HttpCommonBack<GLoginModel>() {
                    @Override
                    public void onSuccess(GLoginModel gLoginModel) {
                        // The model is marked loaded before it is saved, so the stored copy
                        // carries the flag.
                        gLoginModel.setLoad(true);
                        // The fragment may have been detached while the two requests ran; with no
                        // activity the result is dropped and nothing is saved.
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        GUserDataManger.getInstance(activity).save(gLoginModel);
                        // Fired after the model is saved; its result is not awaited before the
                        // activity finishes.
                        HttpAsyncTask.getIns().requestVipInfo();
                        // Result code 10010 goes to the activity that started the host; it is set
                        // before finish so that it is delivered.
                        activity.setResult(10010);
                        activity.finish();
                    }

                    @Override
                    public void onFailure(String errorCode, String reason) {
                        ToastUtils.showCenter(getActivity(), reason, 1000);
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, String reason) {
                ToastUtils.showCenter(getActivity(), reason, 1000);
            }
        });
	}

	/**
	 * 描述：关闭软键盘.
	 */
	public void closedBoard() {
		// The literal is the input-method service name; if nothing in the activity has focus there
		// is no window token, and the keyboard is left alone.
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService("input_method");
		if (inputMethodManager.isActive()) {
			View localView = getActivity().getCurrentFocus();
			if (localView != null) {
				IBinder windowToken = localView.getWindowToken();
				// 0x02 is InputMethodManager.HIDE_NOT_ALWAYS.
				inputMethodManager.hideSoftInputFromWindow(windowToken, 0x02);
			}
		}

	}

	public void setUserName(){
        // The name is pre-filled only when a saved model, its user info and its name all exist;
        // otherwise the field stays empty.
        GLoginModel mGUserData =  GUserDataManger.getInstance(getActivity()).read();
		if (mGUserData != null && mGUserData.getUserInfo() != null
                && mGUserData.getUserInfo().getName() != null) {
			mUsername.setText(mGUserData.getUserInfo().getName());
			// Places the cursor after the pre-filled name, e.g. at position 11 for an 11-character
			// phone number.
			mUsername.setSelection(mGUserData.getUserInfo().getName().length());
		}
	}
}
