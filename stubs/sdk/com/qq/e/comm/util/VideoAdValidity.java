// Stand-in for the GDT ad SDK's ad validity state: no network; loaded-and-unshown is VALID.
package com.qq.e.comm.util;

public enum VideoAdValidity {
    VALID,
    SHOWED,
    NONE_CACHE
}
