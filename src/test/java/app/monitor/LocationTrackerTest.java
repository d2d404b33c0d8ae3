/*
 * Feeds one tracker a series of fixes a few seconds apart and records which ones its listener
 * receives, to pin down the filter. The first fix always passes, and a later fix needs enough turn
 * within 30 s. A jump far too long for the elapsed time is dropped until more than 30 s have
 * passed.
 */
package app.monitor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.location.data.PositionRecord;

@RunWith(RobolectricTestRunner.class)
public class LocationTrackerTest {

    @Test
    public void theFirstFixPassesThenTimeTurnAndJumpDecide() {
        List<Long> accepted = new ArrayList<>();
        // The listener records only each accepted fix's time, which is what the final list is
        // compared against.
        LocationTracker tracker = new LocationTracker(RuntimeEnvironment.getApplication(), (record, provider) -> accepted.add(record.getTime()));

        tracker.onLocation(fix(0, 39.9, 90), "gps");
        tracker.onLocation(fix(5_000, 39.9001, 91), "gps");   // soon and hardly turned
        tracker.onLocation(fix(6_000, 39.9002, 120), "gps");  // soon but turned, 20 m on
        tracker.onLocation(fix(8_000, 40.2, 200), "gps");     // turned, but 33 km within 30 s
        tracker.onLocation(fix(20_000, 40.2, 120), "gps");    // 14 s on, still the 33 km jump
        tracker.onLocation(fix(40_000, 40.2, 120), "gps");    // over 30 s: any distance

        assertEquals(List.of(0L, 6_000L, 40_000L), accepted);
    }

    /**
     * Only time, latitude and course vary, and longitude is fixed, so distance comes from latitude
     * alone. 0.0001 degree of latitude is about 11 m.
     */
    private static PositionRecord fix(long time, double latitude, float course) {
        PositionRecord record = new PositionRecord();
        record.setTime(time);
        record.setLatitude(latitude);
        record.setLongitude(116.4);
        record.setCourse(course);
        return record;
    }
}
