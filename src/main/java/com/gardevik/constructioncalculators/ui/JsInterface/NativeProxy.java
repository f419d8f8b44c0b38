/*
 * Bridges page JavaScript in a WebView to native Android actions on the host Activity passed to
 * the constructor. Each @JavascriptInterface method can be called from script. The methods open
 * HtmlActivity with a page address under the "Url" extra, contact through QQServicer, hand a link
 * to an external app, open the purchase screen, or toggle gestures.
 */
package com.gardevik.constructioncalculators.ui.JsInterface;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.gardevik.constructioncalculators.account.GPurchaseActivity;
import com.gardevik.constructioncalculators.activity.HtmlActivity;
import com.gardevik.constructioncalculators.service.uiconifg.UiconfigService;
import com.gardevik.constructioncalculators.wxapi.QQServicer;

public class NativeProxy {
    Activity mContext;

    public NativeProxy(Activity c) {
        mContext = c;
    }

    @JavascriptInterface
    public void startActivity(String url, int id) {
        // Joins the configured base URL and the relative path with a single slash, so base B and
        // path calc/a.html give B/calc/a.html; a path that already starts with a slash produces a
        // double slash.
        Intent intent = new Intent(mContext, HtmlActivity.class);
        String localUrl = String.format("%s/%s", UiconfigService.getInstance().getUiconfigModel().getBaseUrl(), url);
        intent.putExtra("Url", localUrl);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void startActivityWithUrl(String url) {
        Intent intent = new Intent(mContext, HtmlActivity.class);
        intent.putExtra("Url", url);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void startQQkefu(String QQNumber) {
        QQServicer.connectUs(mContext,QQNumber);
    }

    @JavascriptInterface
    public void startBrower(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // Wrapping the intent in a chooser makes the system ask which app should open the link
        // each time, under a fixed prompt title.
        mContext.startActivity(Intent.createChooser(intent, "请选择一款浏览器"));

    }

    @JavascriptInterface
    public void jumpToBuyVip() {
        Intent intent = new Intent();
        intent.setClass(mContext, GPurchaseActivity.class);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void enableGesture(boolean bEnable){
        // Gesture changes reach the Activity only if it implements INativeViewLogic; for any other
        // Activity the call does nothing.
        if (mContext instanceof INativeViewLogic){
            ((INativeViewLogic) mContext).enableGesture(bEnable);
        }
    }


    public interface INativeViewLogic{
        void enableGesture(boolean enable);
    }
}
