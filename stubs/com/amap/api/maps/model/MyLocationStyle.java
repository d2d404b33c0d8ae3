package com.amap.api.maps.model;

/** Stand-in for the AMap map SDK (a renderer; not run here): how the my-location layer is shown. */
public final class MyLocationStyle {
    public static final int LOCATION_TYPE_LOCATE = 1;
    public long interval = 1000;
    public int myLocationType = LOCATION_TYPE_LOCATE;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }
}
