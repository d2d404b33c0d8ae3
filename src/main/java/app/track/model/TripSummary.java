/*
 * Plain data record of one device's trip: distance, average and maximum speed, odometer readings
 * at start and end, and fuel spent.
 */
package app.track.model;

public class TripSummary {

    public long deviceId;
    public String deviceName;
    public double distance;
    public double averageSpeed;
    public double maxSpeed;
    public double startOdometer;
    public double endOdometer;
    public double spentFuel;
}
