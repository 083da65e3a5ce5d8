package com.zenreren.sdk.digest;

/** Where a download came from and where it went. */
public final class DownloadInfo {
    public String url;
    public String path;
}
