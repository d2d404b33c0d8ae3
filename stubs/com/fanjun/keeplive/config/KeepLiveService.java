package com.fanjun.keeplive.config;

/** Stand-in for the KeepLive keep-alive library (not served): the app's work, started by KeepLive.startWork. */
public interface KeepLiveService {
    void onWorking();

    void onStop();
}
