/*
 * Runnable that LocationTracker posts after a location error; running it starts a fresh location
 * request.
 */
package app.monitor;

public class LocationRetryTask implements Runnable {

    public final LocationTracker tracker;

    public LocationRetryTask(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.requestLocation();
    }
}
