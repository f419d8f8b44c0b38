package com.gardevik.constructioncalculators.wxapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardevik.constructioncalculators.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;

/**
 * Shares the app's download page with a description: to the WeChat timeline (朋友圈) through the
 * WeChat SDK, or to QQ空间 through the QZone app's share entry. A missing app is reported with a
 * toast.
 */
public class GShare {

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String QZONE_PACKAGE = "com.qzone";
    private static final String SHARE_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.gardevik.constructioncalculators";

    private Activity mActivity;
    private String mDescription;
    private UMShareListener mShareListener;

    public GShare(Activity activity) {
        mActivity = activity;
    }

    /**
     * Text shared along with the link. Until it is set, the app's standard share text is used.
     */
    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * Kept for the share popup; the share paths here report through toasts.
     */
    public void setUMShareListener(UMShareListener listener) {
        mShareListener = listener;
    }

    private String getDescription() {
        return TextUtils.isEmpty(mDescription) ? mActivity.getString(R.string.weixin_description) : mDescription;
    }

    public void shareToWXgroup() {
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, null);
        api.registerApp(WECHAT_APP_ID);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(mActivity, mActivity.getString(R.string.weixin_uninstalledfriend), Toast.LENGTH_LONG).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = SHARE_URL;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mActivity.getString(R.string.app_name);
        msg.description = getDescription();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    public void shareToQQzone() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, mActivity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, getDescription() + " " + SHARE_URL);
        intent.setPackage(QZONE_PACKAGE);
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, "您未安装QQ空间，无法分享", Toast.LENGTH_LONG).show();
        }
    }
}
