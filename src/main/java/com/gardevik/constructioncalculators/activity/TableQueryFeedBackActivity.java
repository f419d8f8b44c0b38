/*
 * Small feedback screen. onFeedBack hands this activity to QQServicer.connectUs, and any touch
 * that no view consumes closes the screen.
 */
package com.gardevik.constructioncalculators.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.wxapi.QQServicer;

public class TableQueryFeedBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablequeryfeedback_layout);


    }

    /**
     * Takes a View so it can serve as a click handler.
     */
    public void onFeedBack(View view){
        QQServicer.connectUs(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
