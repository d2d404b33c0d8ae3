package com.brimevex.gps.ui.actmap.model;

import java.io.Serializable;

/**
 * Per-tenant on/off switches for device event notifications: connection, ignition, overspeed and
 * geofence entry and exit. All of them start false.
 */
public class NotificationSetting implements Serializable {
    /**
     * 在线
     */
    public boolean online;
    /**
     * 离线
     */
    public boolean offline;

    /**
     * 点火开启
     */
    public boolean ignitionOn;

    /**
     * 点火关闭
     */
    public boolean ignitionOff;


    /**
     * 超速
     */
    public boolean overspeed;

    /**
     * 离开围栏
     */
    public boolean geofenceOut;

    /**
     * 进入围栏
     */
    public boolean geofenceIn;


    public String rentId;
}
