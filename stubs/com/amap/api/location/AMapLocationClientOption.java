/*
 * Only the interval, one-fix and address options are stored; the other setters ignore their
 * argument, whereas AMap's option keeps each one.
 */
package com.amap.api.location;

/** Stand-in for the AMap location client (a device; not run here): the options; only interval, one-fix and address matter. */
public class AMapLocationClientOption {
    long interval = 2000;
    boolean onceLocation;
    boolean needAddress = true;

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setOnceLocation(boolean once) {
        onceLocation = once;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setLocationPurpose(AMapLocationPurpose purpose) {
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setGpsFirst(boolean gpsFirst) {
    }

    public void setHttpTimeOut(long timeout) {
    }

    public void setMockEnable(boolean enable) {
    }

    public void setOnceLocationLatest(boolean latest) {
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    public void setSensorEnable(boolean enable) {
    }

    public void setWifiScan(boolean scan) {
    }

    public void setLocationCacheEnable(boolean enable) {
    }

    public enum AMapLocationPurpose { Sport }

    public enum AMapLocationMode { Hight_Accuracy, Battery_Saving }

    public enum AMapLocationProtocol { HTTP }
}
