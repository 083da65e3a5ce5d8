package com.zenreren.sdk.service.core;

import com.zenreren.sdk.core.banner.Module;

/** The SDK's core service (registered so the other services can rely on init having run). */
public interface CoreService extends Module {
}
