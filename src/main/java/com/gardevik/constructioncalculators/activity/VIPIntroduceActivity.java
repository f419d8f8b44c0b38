/*
 * Shows a VIP introduction page: onCreate adds an HtmlView for a fixed URL to the html_wrap
 * container, the purchase button starts GPurchaseActivity, and the back key simply finishes this
 * screen.
 */
package com.gardevik.constructioncalculators.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.account.GPurchaseActivity;
import com.gardevik.constructioncalculators.ui.HtmlView;

public class VIPIntroduceActivity extends Activity {
    private static final String vipIntroUrl = "http://calc.vendor.example/app/page/article/content.html?artId=33&from=calc";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_introduction);
        LinearLayout wraplayout = (LinearLayout) findViewById(R.id.html_wrap);
        // The web view is built in code and added at runtime, so the layout only supplies the
        // empty wrapper.
        wraplayout.addView(new HtmlView(this, vipIntroUrl));
        Button buyBtn = (Button) this.findViewById(R.id.purchaseBtn);
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VIPIntroduceActivity.this, GPurchaseActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Returning true after finish consumes the back key; any other key gets the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
