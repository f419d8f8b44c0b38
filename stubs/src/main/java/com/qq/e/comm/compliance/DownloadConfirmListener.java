/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e): asked to confirm a download started from an ad.
 * No ad is served by this stand-in, so it is never called.
 */
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {

    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
