package com.zenreren.sdk.service.core;

import android.content.Context;

import com.zenreren.sdk.common.log.Logger;

/** CoreService: nothing to set up beyond logging that the registry reached it. */
public final class CoreServiceImpl implements CoreService {

    @Override
    public void initialize(Context context) {
        Logger.d("CORESVC", "init");
    }
}
