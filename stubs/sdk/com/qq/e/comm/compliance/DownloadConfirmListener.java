// Stand-in for the GDT ad SDK's download-confirm hook: no network; a click on a shown ad that has one asks it first (StubAds.gdtClick).
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
