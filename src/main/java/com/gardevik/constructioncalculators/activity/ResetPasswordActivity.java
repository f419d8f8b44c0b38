/*
 * Password-reset form. The user enters a phone number, requests a verification code, types the new
 * password twice plus the code, and submits. Both requests go through the RegistService singleton.
 * The reset result arrives through a callback registered just before resetAction, which shows a
 * toast, closes the screen on success, and restores the submit button. When the password and code
 * fields gain focus, the earlier fields are checked and marked with a warning background if they
 * fail.
 */
package com.gardevik.constructioncalculators.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.service.register.RegistService;
import com.gardevik.constructioncalculators.service.register.RegisterModel;
import com.gardevik.constructioncalculators.ui.CustomCountDownTimer;
import com.gardevik.constructioncalculators.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordActivity extends SingleBaseActivity implements View.OnFocusChangeListener{

    EditText checkNumEdit,userNameEdit,passWordEdit,RpassWordEdit;
    View tipView;
    private String userName,passWord,RepassWord,checkNum;
    /**
     * Parameters for the code request. The map is reused, so each click overwrites the same two
     * keys instead of adding entries.
     */
    private Map<String,String> getChenkCodeInfo = new HashMap<>();
    private CustomCountDownTimer customCountDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resetpassword_layout);
        tipView = findViewById(R.id.tiplayout);
        tipView.setVisibility(View.GONE);
        final Button button=(Button)findViewById(R.id.check_btn);
        // Built with a 60000 ms total and a 1000 ms interval, and tied to the code button.
        customCountDownTimer = new CustomCountDownTimer(60000L, 1000L, button, "点击获取");
        // The listener is set before userNameEdit is assigned further down. This works because the
        // field is read only when the button is clicked, after onCreate has finished.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userNameEdit.getText().toString() == null
                        || userNameEdit.getText().toString().equals("")) {
                    ToastUtils.showLong(ResetPasswordActivity.this,"请输入完整手机号!");
                } else {
                    // The countdown starts before the code request is sent, whatever the request's
                    // outcome.
                    customCountDownTimer.start();

                    getChenkCodeInfo.put("type","reset");
                    getChenkCodeInfo.put("account",userNameEdit.getText().toString());
                    RegistService.getIns().getCheckCode(getChenkCodeInfo);
                }
            }
        });
        userNameEdit = (EditText)findViewById(R.id.username);
        passWordEdit = (EditText)findViewById(R.id.password);
        passWordEdit.setOnFocusChangeListener(this);

        RpassWordEdit =(EditText)findViewById(R.id.Repassword);
        checkNumEdit = (EditText)findViewById(R.id.check_text);
        checkNumEdit.setOnFocusChangeListener(this);

        final Button registerBtn = (Button)findViewById(R.id.reset_btn);
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userName = userNameEdit.getText().toString();
                passWord = passWordEdit.getText().toString();
                RepassWord = RpassWordEdit.getText().toString();
                checkNum = checkNumEdit.getText().toString();
                // Every field must be non-empty and the two passwords must match before anything
                // is sent. A failing check shows a toast and leaves the form as it is.
                if (userName!=null&&passWord!=null&&RepassWord!=null&&checkNum!=null){
                    if (!userName.equals("")&&!passWord.equals("")&&!RepassWord.equals("")&&!checkNum.equals("")){
                        if (passWord.equals(RepassWord)) {
                            RegisterModel registerModel = new RegisterModel(userName,passWord,checkNum);
                            // The response callback is set on the shared service before
                            // resetAction is called, so this request's result is delivered to this
                            // activity.
                            RegistService.getIns().setIServiceResponse(new RegistService.IServiceResponse() {
                                @Override
                                public void serviceResult(boolean flag) {
                                    if(flag) {
                                    	ToastUtils.showLong(ResetPasswordActivity.this, "操作成功,请重新登录");
                                        finish();
                                    }else{
                                    	ToastUtils.showLong(ResetPasswordActivity.this, "操作失败,请重试");
                                    }
                                    tipView.setVisibility(View.GONE);
                                    registerBtn.setVisibility(View.VISIBLE);

                                }
                            });
                            RegistService.getIns().resetAction(registerModel);
                            // While the request is pending, the progress tip is shown and the
                            // submit button hidden. This blocks a second submission until the
                            // callback restores both.
                            tipView.setVisibility(View.VISIBLE);
                            registerBtn.setVisibility(View.GONE);
                        } else {
                            ToastUtils.showLong(ResetPasswordActivity.this, "两次输入密码不一致,请检查");
                        }
                    }else{
                        ToastUtils.showLong(ResetPasswordActivity.this, "请输入完整!");
                    }
                }else{
                    ToastUtils.showLong(ResetPasswordActivity.this, "请输入完整!");
                }
            }
        });

    }

    /**
     * Checks run when a field gains focus, and they validate the fields the user filled in before
     * it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            if (v==passWordEdit){
                userName = userNameEdit.getText().toString();
                // A number shorter than 11 characters (for example, 10 digits) is cleared and its
                // field gets the warning background. 11 or more characters restore the normal
                // background.
                if (userName!=null&&userName.length()<11){
                    ToastUtils.showLong(ResetPasswordActivity.this, "请输入完整手机号!");
                    userNameEdit.setText("");
                    userNameEdit.setBackgroundResource(R.drawable.waringshape);
                }else{
                    userNameEdit.setBackgroundResource(R.drawable.bg_edittext);
                }
            }
            if (v==checkNumEdit){
                // If the two password entries differ when the code field gains focus, the repeat
                // entry is cleared and marked. Matching entries, including two empty ones, restore
                // the normal background.
                if (!passWordEdit.getText().toString().equals(RpassWordEdit.getText().toString())){
                    ToastUtils.showLong(ResetPasswordActivity.this, "两次输入密码不一致,请检查");
                    RpassWordEdit.setText("");
                    RpassWordEdit.setBackgroundResource(R.drawable.waringshape);
                }else{
                    RpassWordEdit.setBackgroundResource(R.drawable.bg_edittext);
                }
            }
        }
    }

}
