package com.gardevik.constructioncalculators.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: onCreate splits the setup into three steps that run in this order,
 * initVariables, initViews (which sets the content view) and loadData.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
        initViews(savedInstanceState);
        loadData();
    }

    protected abstract void initVariables();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void loadData();
}
