package com.baidu.location;

/** Stand-in for the Baidu location client (a device; not run here): receives each position delivered. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
