/*
 * Base activity whose onBack handler takes a View and finishes the screen.
 */
package com.gardevik.constructioncalculators.activity;

import android.app.Activity;
import android.view.View;

public class SingleBaseActivity extends Activity {

    public void onBack(View view) {
        finish();
    }
}
