/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e): a splash ad that is never served. Each
 * fetchAndShowIn tells the listener onNoAD once, posted to the main thread, so the splash screen
 * moves on as it does when no ad is available.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

public class SplashAD {

    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(new AdError(-1, "no ad: the ad service is not available"));
                }
            }
        });
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }
}
