/*
 * Position record whose public fields are set from outside and returned unchanged by its getters.
 */
package app.track.model;

import java.util.Date;

/**
 * One position report of a device; imei and attributes come from DeviceReport.
 */
public final class DevicePosition extends DeviceReport {
    /**
     * Primitive doubles read 0.0 when never set, which looks the same as a real zero.
     */
    public double latitude;
    public double longitude;
    public Date time;
    public double speed;
    public double direction;
    /**
     * The statuses are boxed Integer, so an absent one stays null; unboxing a null into an int
     * throws, so callers must check for null first.
     */
    public Integer blockStatus;
    public Integer alarmStatus;
    public Integer geofenceStatus;
    public String connectionStatus;

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final Date getTime() {
        return this.time;
    }

    public final double getSpeed() {
        return this.speed;
    }

    public final double getDirection() {
        return this.direction;
    }

    public final Integer getBlockStatus() {
        return this.blockStatus;
    }

    public final Integer getAlarmStatus() {
        return this.alarmStatus;
    }

    public final Integer getGeofenceStatus() {
        return this.geofenceStatus;
    }

    public final String getConnectionStatus() {
        return this.connectionStatus;
    }
}
