// Stand-in for the JD ad SDK's native ad request: no network; the code id and the image size asked for.
package com.jd.ad.sdk.core.an;

public class NativeAdRequest {
    final String codeId;
    final int width;
    final int height;

    public NativeAdRequest(String codeId, int width, int height) {
        this.codeId = codeId;
        this.width = width;
        this.height = height;
    }
}
