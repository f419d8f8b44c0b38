/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e): the splash ad's listener. With this stand-in it
 * only ever hears onNoAD, once per fetch.
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    void onADLoaded(long expireTimestamp);

    void onADDismissed();

    void onNoAD(AdError error);
}
