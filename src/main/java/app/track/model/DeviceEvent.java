/*
 * Event record whose public fields are filled from outside and returned unchanged by the getters;
 * level is a primitive int, so an absent value reads as 0.
 */
package app.track.model;

import java.util.Date;

/**
 * An event of a device (alarm, online, geofence...); its kind is the type from TypedEntity.
 */
public final class DeviceEvent extends TypedEntity {
    public Date time;
    public String deviceName;
    public String value;
    public int level;

    public final Date getTime() {
        return this.time;
    }

    public final String getDeviceName() {
        return this.deviceName;
    }

    public final String getValue() {
        return this.value;
    }

    public final int getLevel() {
        return this.level;
    }
}
