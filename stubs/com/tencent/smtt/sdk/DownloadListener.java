package com.tencent.smtt.sdk;

/** Stand-in for Tencent X5's DownloadListener (a web engine; not run here): told when a page links a file to download. */
public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
