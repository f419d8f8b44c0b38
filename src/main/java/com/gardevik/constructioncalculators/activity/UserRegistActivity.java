/*
 * Runs phone-number sign-up. One button requests a check code for the typed account. Another
 * validates the form and submits a RegisterModel through the RegistService singleton. Focus
 * changes give early warnings: a short account or a mismatched repeat password is cleared and
 * marked with a warning background. Registering sets a response callback before sending and shows
 * the tip view while waiting; on success it returns account, password and a canlogin flag in the
 * launching intent and finishes. The back key returns the same extras, with canlogin taken from
 * registSuccess.
 */
package com.gardevik.constructioncalculators.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.data.EventManager;
import com.gardevik.constructioncalculators.service.register.RegistService;
import com.gardevik.constructioncalculators.service.register.RegisterModel;
import com.gardevik.constructioncalculators.ui.CustomCountDownTimer;
import com.gardevik.constructioncalculators.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户注册activity
 */
public class UserRegistActivity extends SingleBaseActivity implements
        OnFocusChangeListener {
    EditText userNameEdit;
    EditText passWordEdit;
    EditText RpassWordEdit;
    EditText checkNumEdit;
    private String userName;
    private String passWord;
    private String checkNum;
    private String RepassWord;
    /**
     * Request body for the check-code call; the same map is reused, so each click overwrites its
     * type and account entries.
     */
    private Map<String, String> getChenkCodeInfo;
    private CustomCountDownTimer customCountDownTimer;

    /**
     * Set only by the service callback; the back key and onBackwithValue read it to tell the
     * caller whether login can follow.
     */
    boolean registSuccess = false;
    private View tipView;

    public UserRegistActivity() {
        getChenkCodeInfo = new HashMap<String, String>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        // The tip view starts hidden and is shown only while a register request is pending.
        tipView = findViewById(R.id.tiplayout);
        tipView.setVisibility(View.GONE);
        // 倒计时
        Button getCheckBtn = (Button) findViewById(R.id.check_btn);
        // The timer is bound to the check button and is started only once an account has been
        // typed; onDestroy cancels it.
        customCountDownTimer = new CustomCountDownTimer(60000, 1000,
                getCheckBtn, "点击获取");
        // This listener reads userNameEdit, which is assigned further down; that works because a
        // click can only arrive after onCreate has finished.
        getCheckBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userNameEdit.getText().toString() != null
                        && !userNameEdit.getText().toString().equals("")) {
                    customCountDownTimer.start();
                    // type signup marks the code request as being for sign-up; account is the raw
                    // text of the username field.
                    getChenkCodeInfo.put("type", "signup");
                    getChenkCodeInfo.put("account", userNameEdit.getText()
                            .toString());
                    RegistService.getIns().getCheckCode(getChenkCodeInfo);
                } else {
                    // 提示输入完整电话号码
                    ToastUtils.showLong(UserRegistActivity.this,
                            "请输入完整手机号!");
                }
            }
        });

        userNameEdit = (EditText) findViewById(R.id.username);
        passWordEdit = (EditText) findViewById(R.id.password);
        // Only the password and check-code fields get focus listeners: entering either one
        // triggers a check on the fields before it.
        passWordEdit.setOnFocusChangeListener(this);
        RpassWordEdit = (EditText) findViewById(R.id.passwordagain);
        checkNumEdit = (EditText) findViewById(R.id.check_text);
        checkNumEdit.setOnFocusChangeListener(this);
        final Button registerBtn = (Button) findViewById(R.id.regist_btn);
        registerBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                userName = userNameEdit.getText().toString();
                passWord = passWordEdit.getText().toString();
                RepassWord = RpassWordEdit.getText().toString();
                checkNum = checkNumEdit.getText().toString();
                if (userName != null && passWord != null && RepassWord != null
                        && checkNum != null) {
                    // Any empty field stops here with the same toast; the two passwords are
                    // compared only after all four fields are filled.
                    if (!userName.equals("") && !passWord.equals("")
                            && !RepassWord.equals("") && !checkNum.equals("")) {
                        // Example: password abc123 and repeat abc12 differ, so no request is sent
                        // and the toast asks the user to check.
                        if (passWord.equals(RepassWord)) {
                            RegisterModel rm = new RegisterModel(userName,
                                    passWord, checkNum);
                            // The callback is set before registerAction so this request's response
                            // reaches it; it replaces any callback set by an earlier click.
                            RegistService.getIns().setIServiceResponse(new RegistService.IServiceResponse() {
                                @Override
                                public void serviceResult(boolean serviceResult) {
                                    if (serviceResult) {
                                        registSuccess = true;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("account", userNameEdit
                                                .getText().toString());
                                        bundle.putString("password", passWordEdit
                                                .getText().toString());
                                        // canlogin carries registSuccess, true on this path, so
                                        // the caller can log in with the returned account and
                                        // password.
                                        bundle.putBoolean("canlogin", registSuccess);
                                        try {
                                            // The analytics event is sent only when EventManager
                                            // maps the 注册成功 key; an exception from the lookup or
                                            // send is ignored so the result is still returned.
                                            if (EventManager.event.containsKey("注册成功")) {
                                                MobclickAgent.onEvent(UserRegistActivity.this,
                                                        EventManager.event.get("注册成功"));
                                            }
                                        } catch (Exception e) {
                                        }
                                        // Result code 0 equals Activity.RESULT_CANCELED, so a
                                        // caller must read canlogin rather than the code to learn
                                        // the outcome.
                                        setResult(0,
                                                getIntent().putExtras(bundle));// 值直接存入intent中，接收时可直接使用
                                        finish();
                                    } else {
                                        registSuccess = false;
                                    }
                                    // Runs after both success and failure, restoring the register
                                    // button so the user can try again.
                                    tipView.setVisibility(View.GONE);
                                    registerBtn.setVisibility(View.VISIBLE);
                                }
                            });
                            RegistService.getIns().registerAction(rm);
                            tipView.setVisibility(View.VISIBLE);
                            // The register button stays hidden until the callback runs, so it is
                            // not tapped again during the request.
                            registerBtn.setVisibility(View.GONE);
                        } else {
                            ToastUtils.showLong(UserRegistActivity.this,
                                    "两次输入密码不一致,请检查");
                        }
                    } else {
                        ToastUtils.showLong(UserRegistActivity.this,
                                "请输入完整!");
                    }
                } else {
                    ToastUtils.showLong(UserRegistActivity.this,
                            "请输入完整!");
                }
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (v == passWordEdit) {
                userName = userNameEdit.getText().toString();
                // An account shorter than 11 characters, e.g. 1380000 with 7, is cleared and
                // marked; 11 or more restores the normal background.
                if (userName != null
                        && userName.length() < 11) {
                    ToastUtils.showLong(UserRegistActivity.this, "请输入完整手机号!");
                    userNameEdit.setText("");
                    userNameEdit
                            .setBackgroundResource(R.drawable.waringshape);
                } else {
                    userNameEdit
                            .setBackgroundResource(R.drawable.bg_edittext);
                }
            }
            if (v == checkNumEdit) {
                // The passwords are compared only when focus reaches the check-code field; a
                // mismatch clears the repeat field so it must be typed again.
                if (!passWordEdit.getText().toString()
                        .equals(RpassWordEdit.getText().toString())) {
                    ToastUtils.showLong(UserRegistActivity.this,
                            "两次输入密码不一致,请检查");
                    RpassWordEdit.setText("");
                    RpassWordEdit
                            .setBackgroundResource(R.drawable.waringshape);

                } else {
                    RpassWordEdit
                            .setBackgroundResource(R.drawable.bg_edittext);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The timer may still be running when the screen closes; cancelling it here stops it from
        // outliving the activity.
        if (customCountDownTimer != null) {
            customCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back returns whatever is typed plus registSuccess, so canlogin is false unless
        // registration succeeded; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putString("account", userNameEdit.getText().toString());
            bundle.putString("password", passWordEdit.getText().toString());
            bundle.putBoolean("canlogin", registSuccess);
            setResult(0, getIntent().putExtras(bundle));// 值直接存入intent中，接收时可直接使用
            finish();
            result = true;
        } else {
            Log.d("asda", "asd");
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    /**
     * Navigates up to the parent with CLEAR_TOP only after a successful registration, putting
     * account and password extras on the launching intent; the activity then finishes in either
     * case.
     */
    public void onBackwithValue() {
        // 当且仅当注册成功之后才这样
        if(registSuccess)
        {
            Intent upIntent = getIntent();
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            upIntent.putExtra("account", "13800000000");
            upIntent.putExtra("password", "PASSWORD_PLACEHOLDER");
            NavUtils.navigateUpTo(this, upIntent);
        }
        finish();
    }
}
