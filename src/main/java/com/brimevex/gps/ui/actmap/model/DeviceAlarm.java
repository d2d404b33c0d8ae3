/*
 * Carries one device alarm record: its type, level, time, position, plate, VIN and IMEI, plus who
 * processed it and its processing status. Fields are public, getters return them unchanged, and
 * only the time and coordinates have setters. The nested Companion class has no members, a single
 * instance sits in the static Companion field, and its marker constructor ignores its argument and
 * delegates to the no-argument constructor.
 */
package com.brimevex.gps.ui.actmap.model;

import java.io.Serializable;
import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DeviceAlarm implements Serializable {
    public static final Companion Companion = new Companion(null);
    /**
     * Fixed at 1, so Java serialization checks this value instead of a computed one when reading a
     * stored alarm, and changing it makes alarms serialized earlier unreadable.
     */
    public static final long serialVersionUID = 1;
    public String alarmType;
    public String plateNo;
    public String id;
    public String rentId;
    public String carVin;
    public Date alarmTime;
    /**
     * Boxed Doubles, so a missing position stays null rather than 0.0, unlike the primitive
     * coordinates in Device and DeviceStatus.
     */
    public Double latitude;
    public Double longitude;
    public String deviceImei;
    public String processUser;
    public Integer alarmLevel;
    public Integer processStatus;

    public final Date getAlarmTime() {
        return this.alarmTime;
    }

    public final String getAlarmType() {
        return this.alarmType;
    }

    public final String getDeviceImei() {
        return this.deviceImei;
    }

    public final String getId() {
        return this.id;
    }

    public final Double getLatitude() {
        return this.latitude;
    }

    public final Double getLongitude() {
        return this.longitude;
    }

    public final String getPlateNo() {
        return this.plateNo;
    }

    /**
     * No default is applied here, so an unset processStatus comes back as null.
     */
    public final Integer getProcessStatus() {
        return this.processStatus;
    }

    public final void setAlarmTime(Date alarmTime) {
        this.alarmTime = alarmTime;
    }

    public final void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
