package com.gardevik.constructioncalculators.data;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Base activity that reports the screen's visits to the analytics.
 */
public class AnalyticsHome extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
