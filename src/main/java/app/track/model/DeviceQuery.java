/*
 * Collects the filter parameters for a device search. Every field is an object reference, so each
 * one stays null until it is set.
 */
package app.track.model;

public final class DeviceQuery {
    /**
     * 类型
     */
    public String type;

    public Integer top;

    public Double lng;

    public Double lat;

    public Integer geofenceStatus;

    public Integer blockStatus;

    public String searchKey;

    public String connectionStatus;

    public String source;

    public String rentId;
    /** Search radius around lat/lng. */
    public Integer radius;

    /**
     * Stores the keyword in searchKey; there is no separate keyword field.
     */
    public final void setKeyword(String keyword) {
        this.searchKey = keyword;
    }

    public final void setDeviceType(int deviceType) {
        // The numeric device type is stored as its decimal text, e.g. 3 becomes "3".
        this.type = String.valueOf(deviceType);
    }

    public final void setRadius(Integer radius) {
        this.radius = radius;
    }

    public final void setTop(Integer top) {
        this.top = top;
    }

    public final void setLng(Double lng) {
        this.lng = lng;
    }

    public final void setLat(Double lat) {
        this.lat = lat;
    }

    public final void setGeofenceStatus(Integer geofenceStatus) {
        this.geofenceStatus = geofenceStatus;
    }

    public final void setBlockStatus(Integer blockStatus) {
        this.blockStatus = blockStatus;
    }

    public final void setConnectionStatus(String connectionStatus) {
        this.connectionStatus = connectionStatus;
    }
}
