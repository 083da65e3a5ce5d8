package com.zenreren.adsdk.utils;

/**
 * An error of the mediation layer: 10000 not initialised, then one range per platform (20000 Baidu,
 * 30000 CSJ, 40000 Kuaishou, 50000 GDT, 60000 STT). toString() is the text handed to listeners.
 */
public class XzAdError {

    private final int code;
    private final String msg;

    public XzAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "code=" + code + ", msg=" + msg;
    }
}
