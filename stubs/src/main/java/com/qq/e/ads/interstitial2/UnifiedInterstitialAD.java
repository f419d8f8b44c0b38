/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e): an interstitial ad that is never served. Each
 * loadAD tells the listener onNoAD once, posted to the main thread; show, close and destroy do
 * nothing.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    private final UnifiedInterstitialADListener listener;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onNoAD(new AdError(-1, "no ad: the ad service is not available"));
                }
            }
        });
    }

    public void show() {
    }

    public void close() {
    }

    public void destroy() {
        destroyed = true;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }
}
