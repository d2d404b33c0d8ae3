package com.baidu.location;

/** Stand-in for the Baidu location client (a device; not run here): the options; only the address flag matters. */
public class LocationClientOption {
    public int autoNotifyMaxInterval;
    boolean needAddress;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /**
     * Empty like the setters below; Baidu's client applies each to its locating.
     */
    public void setLocationMode(LocationMode mode) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setIsNeedAltitude(boolean need) {
    }

    public void disableCache(boolean disable) {
    }

    public enum LocationMode { Hight_Accuracy, Battery_Saving }
}
