/*
 * Confirms and requests deletion of the logged-in account. The delete button does nothing until a
 * checkbox is ticked, either on the box itself or by tapping its surrounding row, and the checkbox
 * listener recolors the button to show whether it is armed. On an armed tap the stored login is
 * read, and if a user is loaded, their id and name go to the close-account request. Success shows
 * the server message in a dialog whose OK resets local user info and opens AboutUsActivity;
 * failure shows the error message.
 */
package com.gardevik.constructioncalculators.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.util.GLoginModel;
import com.gardevik.constructioncalculators.account.util.GUserChange;
import com.gardevik.constructioncalculators.account.util.GUserDataManger;
import com.gardevik.constructioncalculators.account.view.AlertDialog;
import com.gardevik.constructioncalculators.activity.AboutUsActivity;
import com.gardevik.constructioncalculators.service.http.HttpAsyncTask;
import com.gardevik.constructioncalculators.service.http.HttpCommonBack;

import java.util.HashMap;
import java.util.Map;

public class AccountSafeActivity1 extends TitleActivity {
    private LinearLayout mLlAccountDeleteChecked;
    private CheckBox mCkAccountDeleteChecked;
    private Button mBtDeleteAccount;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_accountsafe1);
        mLlAccountDeleteChecked = findViewById(R.id.llAccountDeleteChecked);
        mCkAccountDeleteChecked = findViewById(R.id.ckAccountDeleteChecked);
        mBtDeleteAccount = findViewById(R.id.btDeleteAccount);

        mLlAccountDeleteChecked.setOnClickListener(this);
        mBtDeleteAccount.setOnClickListener(this);
        setTitle(R.string.deleteAccount);
        // The color only signals state: strong red when ticked, pale red when not. The click
        // handler checks isChecked again rather than relying on the color.
        mCkAccountDeleteChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mBtDeleteAccount.setBackgroundColor(Color.parseColor("#FF2905"));
                }else{
                    mBtDeleteAccount.setBackgroundColor(Color.parseColor("#FCB6B4"));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping anywhere on the row toggles the box, which in turn fires the color listener
            // above.
            case R.id.llAccountDeleteChecked:
                if(mCkAccountDeleteChecked.isChecked()){
                    mCkAccountDeleteChecked.setChecked(false);
                }else{
                    mCkAccountDeleteChecked.setChecked(true);
                }
                break;
            case R.id.btDeleteAccount:
                // Without the tick the tap is ignored with no message.
                if(mCkAccountDeleteChecked.isChecked()){
                    GLoginModel gLoginModel = GUserDataManger.getInstance(this).read();
                    // If no user is loaded, nothing is sent and no feedback is shown.
                    if(gLoginModel.isLoad()){
                        Map<String, String> map = new HashMap<>();
                        map.put("userId", gLoginModel.getUserInfo().getId());
                        map.put("username", gLoginModel.getUserInfo().getName());
                        HttpAsyncTask.getIns().requestCloseAccount(map, new HttpCommonBack<String>() {
                            @Override
                            public void onSuccess(String message) {
                                AlertDialog.build(AccountSafeActivity1.this,null, message,
                                        new AlertDialog.OnOkClickListener() {
                                            @Override
                                            public void onOkClick() {
                                                // Re-reads the stored login when OK is pressed
                                                // instead of reusing the one read before the
                                                // request, and resets only if a user is still
                                                // loaded.
                                                GLoginModel gLoginModel = GUserDataManger.getInstance(AccountSafeActivity1.this).read();
                                                if(gLoginModel.isLoad()){
                                                    GUserChange.getInstance().restUserInfo(true);
                                                }
                                                Intent intent = new Intent();
                                                // With CLEAR_TOP, if AboutUsActivity is already in
                                                // the back stack, the activities above it, including
                                                // this one, are finished.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                intent.setClass(AccountSafeActivity1.this, AboutUsActivity.class);
                                                startActivity(intent);
                                            }
                                        }).show();
                            }
                            @Override
                            public void onFailure(String errorCode, String errorMessge) {
                                // This dialog has no OK callback, so the user stays on this screen
                                // and can press delete again.
                                AlertDialog.build(AccountSafeActivity1.this, null,errorMessge).show();
                            }
                        });
                    }
                }

                break;
        }
    }

    @Override
    protected void initVariables() {

    }


    @Override
    protected void loadData() {

    }

}
