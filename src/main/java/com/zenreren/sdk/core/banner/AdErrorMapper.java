/*
 * Turns numeric ad error codes into STTAdError objects with fixed message text, using one shared
 * anonymous implementation. Known codes get a new error carrying that code; any other code gets
 * the shared default.
 */
package com.zenreren.sdk.core.banner;

import com.zenreren.sdk.interfaces.STTAdError;

public abstract class AdErrorMapper {

    /**
     * A new STTAdError is built on each call for a known code; codes 150000 and -2 share the same
     * message text.
     */
    public static final AdErrorMapper INSTANCE = new AdErrorMapper() {
        @Override
        public final STTAdError getError(int errorType) {
            switch (errorType) {
                case 60005: return new STTAdError(errorType, "\u89c6\u9891\u5e7f\u544a\u65e0\u586b\u5145!");
                case 100000: return new STTAdError(errorType, "\u5e7f\u544a\u5df2\u7ecf\u5c55\u793a\u8fc7\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u5c55\u793a\uff01");
                case 100010: return new STTAdError(errorType, "\u6210\u529f\u52a0\u8f7d\u5e7f\u544a\u540e\u5c55\u793a\uff01");
                case 100020: return new STTAdError(errorType, "\u89c6\u9891\u52a0\u8f7d\u5931\u8d25\uff01");
                case 150000: return new STTAdError(errorType, "\u5e7f\u544a\u65e0\u586b\u5145!");
                case 150005: return new STTAdError(errorType, "\u5bb9\u5668\u5df2\u9500\u6bc1!");
                case 150006: return new STTAdError(errorType, "\u56fe\u7247\u52a0\u8f7d\u5931\u8d25!");
                case -2: return new STTAdError(errorType, "\u5e7f\u544a\u65e0\u586b\u5145!");
                // Unknown codes, zero included, return the shared default instance instead of an
                // error built with the given code.
                default: return STTAdError.DEFAULT;
            }
        }
    };

    public static AdErrorMapper getInstance() {
        return INSTANCE;
    }

    public abstract STTAdError getError(int errorType);

}
