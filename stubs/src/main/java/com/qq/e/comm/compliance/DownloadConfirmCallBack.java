/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e): the answer to a download-confirm question.
 * No ad, and so no download, is ever offered by this stand-in.
 */
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {

    void onConfirm();

    void onCancel();
}
