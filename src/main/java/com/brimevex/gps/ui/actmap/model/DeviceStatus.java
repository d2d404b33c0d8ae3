/*
 * Snapshot of a device's latest report: position, speed, direction, distance, alarm, block,
 * geofence and connection state, plus the raw message text. Null-safe getters turn missing
 * geofence and alarm codes into 0, and two text getters map alarmStatus and connectionStatus to
 * display labels.
 */
package com.brimevex.gps.ui.actmap.model;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class DeviceStatus implements Serializable {
    public String imei;
    public Date lastUpdateTime;   // 最后一次更新时间
    public String[] alarms;
    public double latitude;
    public double longitude;
    public String orgMsg;
    public String reportFrequency;
    public Date positionUpdateTime;
    public Date signalUpdateTime;
    public double totalDistance;

    public Integer alarmStatus;

    public Map<String, Object> attribute;

    public Integer blockStatus;

    /**
     * 设备状态 online 在线
     */
    public String connectionStatus;

    public Integer direction;

    public Integer speed;

    public Integer geofenceStatus;

    public Integer getGeofenceStatus() {
        return geofenceStatus == null ? 0 : geofenceStatus;
    }

    /**
     * Returns 0 for null, while setAlarmStatus stores its argument unchanged, null included.
     */
    public Integer getAlarmStatus() {
        return alarmStatus == null ? 0 : alarmStatus;
    }

    public void setAlarmStatus(Integer alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public String gotsrc;

    /**
     * Reads the raw field, so null gives an empty string, the same as any code other than 1
     * (dismantle alarm) or 2 (timeout alarm). For example, alarmStatus 3 yields "".
     */
    public String getAlarmStatusText() {
        if (alarmStatus == null) {
            return "";
        } else if (alarmStatus == 1) {
            return "拆除报警";
        } else if (alarmStatus == 2) {
            return "超时报警";
        } else {
            return "";
        }
    }

    public String getConnectionStatusText() {
        // The constant comes first in equals, so a null connectionStatus yields the offline label
        // instead of throwing.
        return Device.STATUS_DEVICE_ONLINE.equals(connectionStatus) ? "上线" : "下线";
    }

    public String[] geofenceIds;

}
