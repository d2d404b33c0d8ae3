/*
 * Tests the events screen in two modes, each chosen by the showType extra: events of one day, and
 * a device's alarms. It checks paging, the type filter popup, changing the day, the empty state
 * and the settings menu. Assertions read the screen's EventListLoader view model directly rather
 * than its views, waiting on the items list as pages load from the server.
 */
package com.brimevex.gps.ui.actmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.kennyc.view.MultiStateView;
import com.teredy.whereis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GpsEventsActivityTest extends DeviceScreenTest {
    static final String CAR = "860000000000001";

    @Test
    public void eventsOfTheDayComeByPagesAndTheFilterLeavesATypeOut() {
        server.addDevice(PHONE, CAR, "车1");
        // Twelve events that alternate by index: even indices are deviceOnline and odd ones are
        // geofenceEnter, so there are six of each.
        for (int i = 0; i < 12; i++) server.addEvent(CAR, i % 2 == 0 ? "deviceOnline" : "geofenceEnter", null);
        // showType 3 selects the per-day events list; the alarms test below uses 4.
        GpsEventsActivity screen = events(3);
        GpsEventsActivity.EventListLoader list = screen.binding.getViewModel();
        // The first page stops at 10 of the 12 events. Loading more with 10 as the offset brings
        // the list to 12, which proves the second page was appended.
        waitFor(() -> list.items.size() == 10);
        list.loadMoreCommand.execute(10);
        waitFor(() -> list.items.size() == 12);
        assertEquals(setOf("设备上线", "进入围栏"), types(list));

        screen.findViewById(R.id.img_more).performClick();
        PopupWindow filter = shadowOf(app).getLatestPopupWindow();
        // Choosing the online entry in the filter popup leaves online events out, which drops the
        // list from 12 to the 6 geofenceEnter events.
        filter.getContentView().findViewById(R.id.onLineLayout).performClick();
        waitFor(() -> list.items.size() == 6);
        assertEquals(setOf("进入围栏"), types(list));

        // The day before has nothing.
        screen.dd.shift(-1);
        waitFor(() -> list.items.isEmpty());
        assertEquals(MultiStateView.ViewState.EMPTY, list.viewState.get());
    }

    @Test
    public void alarmsOfTheDeviceAndTheMenuToNotificationSettings() {
        server.addDevice(PHONE, CAR, "车1");
        server.addAlarm(CAR, "fault");
        // An ordinary event is added as well. With showType 4 only the alarm must appear, so the
        // list has exactly one item.
        server.addEvent(CAR, "deviceOnline", null);
        GpsEventsActivity screen = events(4);
        GpsEventsActivity.EventListLoader list = screen.binding.getViewModel();
        waitFor(() -> list.items.size() == 1);
        // The alarm's type label is its raw type string, "fault", and its device name comes from
        // the server's device record.
        assertEquals("fault", list.items.get(0).typeText.get());
        assertEquals("车1", list.items.get(0).deviceNameText.get());

        // Calls onOptionsItemSelected directly with the toolbar's own menu item, so the menu
        // handling runs without a menu click.
        screen.onOptionsItemSelected(screen.toolbar.getMenu().findItem(R.id.action_set));
        assertEquals(GpsAlarmNotifySettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private GpsEventsActivity events(int showType) {
        return open(GpsEventsActivity.class, new Intent().putExtra("showType", showType).putExtra("deviceImei", CAR)
                .putExtra("deviceName", "车1"));
    }

    /**
     * Collects the type labels into a set, so the checks ignore order and how many times each type
     * appears.
     */
    private static Set<String> types(GpsEventsActivity.EventListLoader list) {
        Set<String> out = new HashSet<>();
        for (GpsEventsActivity.EventItemViewModel item : list.items) out.add(item.typeText.get());
        return out;
    }

    private static Set<String> setOf(String... values) {
        return new HashSet<>(java.util.Arrays.asList(values));
    }
}
