/*
 * Hosts an HtmlView that opens the URL passed in the EXTRA_URL intent extra and places it in the
 * layout's wrap container. The activity is the view's gesture callback: a right fling closes the
 * screen, while single clicks and left flings are ignored. Through NativeProxy.INativeViewLogic,
 * the page side can switch this gesture handling on and off.
 */
package com.gardevik.constructioncalculators.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.main.BaseActivity;
import com.gardevik.constructioncalculators.ui.HtmlView;
import com.gardevik.constructioncalculators.ui.HtmlViewGestureListener;
import com.gardevik.constructioncalculators.ui.JsInterface.NativeProxy;

public class HtmlActivity extends BaseActivity implements HtmlViewGestureListener.IHtmlViewGestureCallback, NativeProxy.INativeViewLogic {

    private HtmlView mHtmlview;
    /**
     * Intent extra key that holds the address the HtmlView should open.
     */
    public static final String EXTRA_URL ="Url";


    @Override
    protected void initVariables() {


    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_secondary);
        Intent intent=this.getIntent();
        if(intent!=null) {
            String url = intent.getStringExtra(EXTRA_URL);
            mHtmlview = new HtmlView(this,url);
            mHtmlview.setGestureCallback(this);
            LinearLayout wraplayout = (LinearLayout) this.findViewById(R.id.wrap);
            wraplayout.addView(mHtmlview);
        }

    }

    @Override
    protected void loadData() {

    }
    /**
     * Finishes the activity. The View parameter lets it serve as a click handler.
     */
    public void onBackward(View view) {
        finish();
    }

    @Override
    public void enableGesture(boolean bEnable) {
        // Passing null removes this activity as the gesture callback, so fling-to-close stops
        // working until gestures are enabled again.
        mHtmlview.setGestureCallback(bEnable ? this : null);
    }


    @Override
    public void onSingleClick() {

    }

    @Override
    public void onFlingLeft() {

    }




    @Override
    public void onFlingRight() {

        finish();
    }
}
