package com.zenreren.sdk.service.data;

import android.content.Context;

import com.zenreren.sdk.cache.DiskCache;

/** DataService: makes sure the disk cache is open. */
public final class DataServiceImpl implements DataService {

    @Override
    public void initialize(Context context) {
        if (DiskCache.getInstance() == null) {
            DiskCache.init(context);
        }
    }
}
