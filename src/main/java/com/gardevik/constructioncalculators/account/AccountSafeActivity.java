/*
 * Shows the account-and-security screen, whose only wired action is its delete-account row, which
 * opens AccountSafeActivity1 for the actual deletion.
 */
package com.gardevik.constructioncalculators.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardevik.constructioncalculators.R;

public class AccountSafeActivity extends TitleActivity {

    private RelativeLayout mRlDeleteAccount;



    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_accountsafe);
        setTitle(R.string.accountAndSafe);
        mRlDeleteAccount = findViewById(R.id.rlDeleteAccount);
        // Passing this routes the row's taps to onClick below.
        mRlDeleteAccount.setOnClickListener(this);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void loadData() {

    }
    @Override
    public void onClick(View v) {
        // The TitleActivity base sees every click first, and this method then only acts when the
        // id matches the delete-account row.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlDeleteAccount:
                Intent mIntent = new Intent();
                mIntent.setClass(this,AccountSafeActivity1.class);
                startActivity(mIntent);
                break;
        }
    }

}
