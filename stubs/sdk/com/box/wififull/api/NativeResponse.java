// Stand-in for the repackaged Baidu ad SDK's feed (self-render) ad: no network; a bare ad the host wraps.
package com.box.wififull.api;

public class NativeResponse {
    NativeResponse() {
    }
}
