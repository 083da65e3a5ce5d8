// Stand-in for the GDT ad SDK's download-confirm policy: no network; the stand-in ads download nothing.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default
}
