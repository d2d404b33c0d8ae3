package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad SDK (ads; not served): controls the downloads ads start. */
public interface TTGlobalAppDownloadController {
    void changeDownloadStatus(int internalStatusKey, long id);

    void removeDownloadTask(long id);
}
