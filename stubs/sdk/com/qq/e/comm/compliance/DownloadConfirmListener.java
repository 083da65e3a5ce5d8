// Stand-in for the GDT ad SDK's download-confirm hook: no network; the stand-in ads offer no app downloads, so it is never called.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
