/*
 * Base for the public ad classes, holding the download-confirm listener and the child ads tied to
 * this ad. The listener starts as STTDownloadConfirmListener.EMPTY, and the setter ignores null.
 */
package com.zenreren.sdk.interfaces.common;

import com.zenreren.sdk.core.base.AdBase;
import com.zenreren.sdk.interfaces.dl.STTDownloadConfirmListener;

import java.util.ArrayList;
import java.util.List;

public abstract class STTBasicAd extends AdBase {

    public STTDownloadConfirmListener sttDownloadConfirmListener = STTDownloadConfirmListener.EMPTY;

    public void setDownloadConfirmListener(STTDownloadConfirmListener sttDownloadConfirmListener) {
        if (sttDownloadConfirmListener == null) {
            return;
        }

        this.sttDownloadConfirmListener = sttDownloadConfirmListener;
    }

    /** Ads built on this one's behalf, one per code id tried; recycled with it. */
    protected final List<STTBasicAd> childAds = new ArrayList<>();

    @Override
    public boolean recycle() {
        // Each child's result is discarded; only the AdBase result is returned.
        for (STTBasicAd childAd : childAds) {
            childAd.recycle();
        }
        // Clearing means a second recycle does not visit these children again.
        childAds.clear();
        return super.recycle();
    }
}
