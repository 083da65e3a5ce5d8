// Stand-in for the GDT ad SDK's download-confirm answer: no network; the host says yes or no.
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
