/*
 * Holds one tracked device's identity, last reported position and motion, connection, alarm,
 * geofence, SIM and tenant details as public mutable fields, and implements Serializable. Its
 * constants give the codes and strings that geofenceStatus and connectionStatus are compared
 * against, and getGeofenceStatus turns a missing geofence code into 0.
 */
package com.brimevex.gps.ui.actmap.model;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class Device implements Serializable {
    /**
     * Fuel-line codes are 1 and 2, and STATUS_GEOFENCE_IN is also 1, so an int value alone does
     * not show which set of codes it belongs to.
     */
    public static final int STATUS_FUELLINE_OFF = 1;
    public static final int STATUS_FUELLINE_ON = 2;
    public static final int STATUS_GEOFENCE_OUT = -1;
    public static final int STATUS_GEOFENCE_IN = 1;
    public static final String STATUS_GEOFENCE_EXIT = "geofenceExit"; // 退出围栏
    public static final String STATUS_GEOFENCE_ENTER = "geofenceEnter"; // 进入围栏

    /**
     * DeviceStatus.getConnectionStatusText treats a status as online only when it equals this
     * exact string, so null or any other value reads as offline.
     */
    public static final String STATUS_DEVICE_ONLINE = "online";
    public static final String STATUS_DEVICE_OFFLINE = "offline";

    public static final String STATUS_DEVICE_DISMANTLE = "dismantle"; // 设备拆除
    /**
     * The labels are ordered outside, no fence, inside: the same order as STATUS_GEOFENCE_OUT
     * (-1), the 0 that getGeofenceStatus gives for null, and STATUS_GEOFENCE_IN (1).
     */
    public static final String[] GPS_GEOFENCE_STATE = {"围栏外", "无围栏", "围栏内"};

    public int status;

    public String rentName;

    public String rentId;

    public String protocol;

    public String iccid;

    public Integer speed;

    public Integer direction;

    public Double distance;

    public String groupId = "unknown";

    public String[] geofenceIds;

    public String doorsStatus;
    public String totalUp;

    public Integer geofenceStatus; // 围栏位置状态

    /**
     * A null geofenceStatus becomes 0, so callers can compare against -1 and 1 without a null
     * check, while reading the field directly can still give null.
     */
    public Integer getGeofenceStatus() {
        return geofenceStatus == null ? 0 : geofenceStatus;
    }


    /**
     * 设备类型
     */
    public int deviceType;

    public Map<String, Object> attribute;

    public double latitude;

    public double longitude;

    public String plateNo;

    public String carVin;

    public String imei;

    public String deviceDriver;

    public Integer alarmStatus;
    public Date lastUpdateTime;   // 最后一次更新时间

    public Integer blockStatus;

    /**
     * 设备状态 online 在线
     */
    public String connectionStatus;

    public String companyId;
    public String sn;
    public Integer isDefault;
    public String productId;
    public String remark;
    public Date crtTime;
    public String crtUserId;
    public Date updateTime;
    public String updateUserId;
    public String sim;
    public Date simDeadline;

    public Boolean disabled;

    /**
     * True only when deviceType is exactly 1, and an unset deviceType is 0, so a device whose type
     * was never set is not type one.
     */
    public boolean isTypeOne() {
        return 1 == deviceType;
    }

    public String getImei() {
        return imei;
    }

    public String driverName;

    public boolean isTest; // 是否测试设备

    // 蓝牙相关
    public String bluetoothName;
    public String bluetoothMacAddress;
    public String bluetoothAuth;
    public String password;
    public String avatar;
    public boolean canLogin;

    public String attr1;
    public String attr2;
    public String attr3;
    public String attr4;
    public Date simStartDate;
    public Date simEndDate; // 服务到期日期
    public String rentLevel; // 租户级别

};
