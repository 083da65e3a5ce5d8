// Stand-in for the Kuaishou ad SDK's native (self-render) ad: no network; a bare ad the host wraps.
package com.kwad.sdk.api;

public class KsNativeAd {
    KsNativeAd() {
    }
}
