package com.gardevik.constructioncalculators.wxapi;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.connect.auth.QQAuth;
import com.tencent.utils.SystemUtils;
import com.tencent.wpa.WPA;

/**
 * QQ在线客服: opens a QQ chat (WPA conversation) with the app's customer-service QQ number, or with
 * a given one. Without mobile QQ installed it only tells the user so.
 */
public class QQServicer {

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /** The app's customer-service QQ number. */
    private static final String SERVICE_QQ_UIN = "YOUR_SERVICE_QQ_UIN";

    public static void connectUs(Activity activity) {
        connectUs(activity, SERVICE_QQ_UIN);
    }

    /**
     * May be called from any thread (the JS bridge calls it off the main thread); the work runs on
     * the activity's UI thread. An empty number falls back to the service number.
     */
    public static void connectUs(final Activity activity, final String qqNumber) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!SystemUtils.checkMobileQQ(activity)) {
                    Toast.makeText(activity, "您未安装QQ，请先安装QQ再联系客服", Toast.LENGTH_LONG).show();
                    return;
                }
                String uin = TextUtils.isEmpty(qqNumber) ? SERVICE_QQ_UIN : qqNumber;
                QQAuth qqAuth = QQAuth.createInstance(QQ_APP_ID, activity);
                WPA wpa = new WPA(activity, qqAuth.getQQToken());
                int ret = wpa.startWPAConversation(uin, "");
                if (0 != ret) {
                    Toast.makeText(activity, "开始谈话失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
