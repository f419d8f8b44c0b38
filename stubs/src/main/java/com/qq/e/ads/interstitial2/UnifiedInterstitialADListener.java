/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e): the interstitial ad's listener. With this
 * stand-in it only ever hears onNoAD, once per loadAD.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {

    void onADReceive();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();

    void onVideoCached();

    void onRenderSuccess();

    void onRenderFail();
}
