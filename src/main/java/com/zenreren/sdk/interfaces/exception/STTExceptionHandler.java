/*
 * Static exception hook whose handleException returns true for every type and message. It writes
 * nothing to errorReportRecords or sCurrentIntervalTime.
 */
package com.zenreren.sdk.interfaces.exception;

import java.util.concurrent.ConcurrentHashMap;

public final class STTExceptionHandler {

    public static final String TAG = "STTEXPHDLER";
    public static final ConcurrentHashMap<Integer, Long> errorReportRecords = new ConcurrentHashMap<>();

    public static final int DEFAULT_MAX_INTERVAL_TIME = 1800000; // 30分钟
    public static int sCurrentIntervalTime = DEFAULT_MAX_INTERVAL_TIME;

    public static boolean handleException(int type, Throwable e) {
        // A null Throwable throws NullPointerException here, before the string overload runs.
        return handleException(type, e.getMessage());
    }

    public static boolean handleException(int type, String e) {
        return true;
    }
}
