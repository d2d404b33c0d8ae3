/*
 * Stop record read through plain getters. The coordinates read 0.0 when unset, either time may be
 * null, and nothing here checks that endTime comes after startTime.
 */
package app.track.model;

import java.util.Date;

/**
 * A place where the device stood still from startTime to endTime.
 */
public final class StopPoint {
    public double latitude;
    public double longitude;
    public Date startTime;
    public Date endTime;

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final Date getStartTime() {
        return this.startTime;
    }

    public final Date getEndTime() {
        return this.endTime;
    }
}
