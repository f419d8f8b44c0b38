/*
 * Confirmation screen shown after a purchase. Tapping the background layout, any touch that no
 * child view handles, or the onBack handler closes it. Its one button tries to open the QQ app
 * with a group-join link built by addVIPQQGroup. If that launch fails, it shows a long toast
 * asking the user to contact support, and the screen closes either way.
 */
package com.gardevik.constructioncalculators.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.gardevik.constructioncalculators.R;
import com.gardevik.constructioncalculators.location.CalcApplication;
import com.gardevik.constructioncalculators.utils.ToastUtils;

public class PurchaseSuccessDialog extends Activity {
    private Activity mActivity;

    public void setmActivity(Activity mactivity) {
        mActivity = mactivity;

    }
    private RelativeLayout layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchasesuccess_layout);
        layout = (RelativeLayout) findViewById(R.id.Psuccess_layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button buyBtn = (Button) layout.findViewById(R.id.showVip_btn);
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean issuccess = addVIPQQGroup("");
                if (!issuccess) {
                    ToastUtils.showLong(CalcApplication.getContext(), "您手机不支持QQ或存在其他问题,请联系客服");
                }
                finish();
            }
        });
    }



    /**
     * Activity.onTouchEvent only receives touches that no view consumed, so stray taps also close
     * the screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
    public void onBack(View view){
        finish();
    }


    /**
     * Appends the key to the end of a fixed URI and tries to start an activity for it. It returns
     * true only when startActivity returns without throwing. If no installed app can handle the
     * URI, startActivity throws, and the catch turns that into false.
     */
    private boolean addVIPQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        boolean bsuccess = false;
        try {
            startActivity(intent);
            bsuccess = true;
        } catch (Exception e) {
            //如果手机上没有安装QQ或者QQ版本不支持，那么会抛出异常,加群失败
        }
        return bsuccess;
    }
}
