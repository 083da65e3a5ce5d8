package com.zenreren.sdk.v.b.activity;

import com.zenreren.sdk.interfaces.dl.STTAPKData;

/** Gives the facts of an app an ad offers for download. */
public interface ApkDataProvider {

    interface Callback {
        void onSuccess(STTAPKData data);

        void onError(String message);
    }
}
