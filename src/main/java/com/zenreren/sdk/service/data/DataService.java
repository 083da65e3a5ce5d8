package com.zenreren.sdk.service.data;

import com.zenreren.sdk.core.banner.Module;

/** The SDK's data service (its storage is the disk cache). */
public interface DataService extends Module {
}
