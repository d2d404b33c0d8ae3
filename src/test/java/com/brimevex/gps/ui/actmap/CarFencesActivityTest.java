/*
 * Checks the fence list screen for one device. It covers a row's texts, the action sheet's edit
 * and delete entries, deletes that succeed, are refused or fail, and select mode. Fences and cars
 * are put straight into the back end through the device API before the screen opens. fences()
 * opens the list in setting mode and waits for its first answer. pick taps a row, then an entry in
 * the action sheet dialog that the tap shows. The list is laid out at a fixed size before rows are
 * read, so getChildAt returns them.
 */
package com.brimevex.gps.ui.actmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.brimevex.gps.ui.actmap.model.Device;
import com.brimevex.gps.ui.actmap.model.Geofence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class CarFencesActivityTest extends DeviceScreenTest {

    @Test
    public void listsTheDeviceFencesAndOpensOneInTheEditor() {
        // A circle of radius 500 around the given centre.
        String id = addFence("家", "CIRCLE (30.5 114.3, 500.0)");
        CarFencesActivity screen = fences();
        RecyclerView list = screen.binding.recyclerView;
        list.layout(0, 0, 1080, 1920);
        // The row's texts in view order: name, shape kind and linked car count.
        assertEquals("[家, 圆形围栏, 关联车辆：0辆]", texts(list.getChildAt(0)).toString());

        pick(list.getChildAt(0), 1); // 编辑围栏
        Intent edit = nextStarted();
        assertEquals(CarFenceEditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the whole fence as a serializable extra named "Geofence", with its
        // shape unchanged.
        Geofence fence = (Geofence) edit.getSerializableExtra("Geofence");
        assertEquals(id, fence.getId());
        assertEquals("CIRCLE (30.5 114.3, 500.0)", fence.getWkt());
    }

    @Test
    public void aFenceWithLinkedCarsIsNotDeletedAndAnotherIs() {
        Device car = new Device();
        car.imei = "860000000000001";
        // Linking the car to the first fence gives that row a count of one.
        car.geofenceIds = new String[]{addFence("家", "CIRCLE (30.5 114.3, 500.0)")};
        result(component.getDeviceApi().addDevice(car));
        addFence("公司", "POLYGON ((30.5 114.3, 30.6 114.3, 30.6 114.4))");
        CarFencesActivity screen = fences();
        RecyclerView list = screen.binding.recyclerView;
        // fences() returns as soon as one row is in, so this waits for both.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.layout(0, 0, 1080, 1920);
        assertEquals("关联车辆：1辆", texts(list.getChildAt(0)).get(2));

        // A fence that still has a linked car brings up a refusal message instead of being
        // deleted.
        pick(list.getChildAt(0), 3); // 删除
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("该围栏还有未移除的车辆。", shadowOf(refusal).getMessage().toString());
        refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        pick(list.getChildAt(1), 3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The second fence is confirmed for deletion, and the wait runs until the server holds
        // just one fence.
        waitFor(() -> result(component.getDeviceApi().listGeofences(PHONE)).size() == 1);
        assertEquals("家", result(component.getDeviceApi().listGeofences(PHONE)).get(0).getName());
        // the list stays open, reloaded, once the note has closed
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Two seconds of looper time let the note close; the screen must still be open afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aDeleteTheBackEndRefusesIsShownAsFailed() {
        String gone = addFence("家", "CIRCLE (30.5 114.3, 500.0)");
        String linked = addFence("公司", "CIRCLE (30.6 114.4, 500.0)");
        CarFencesActivity screen = fences();
        RecyclerView list = screen.binding.recyclerView;
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.layout(0, 0, 1080, 1920);
        // The list was loaded before this change, so the first row still offers a delete that the
        // server now answers with a 404.
        result(component.getDeviceApi().deleteGeofence(gone)); // deleted meanwhile on another phone: HTTP 404
        Device car = new Device();
        car.imei = "860000000000001";
        car.geofenceIds = new String[]{linked};
        result(component.getDeviceApi().addDevice(car)); // linked meanwhile: refused in the answer's body

        // Both rows go through the same confirm-and-delete path, and each must end with the
        // failure text in the latest dialog.
        for (int row = 0; row < 2; row++) {
            pick(list.getChildAt(row), 3);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("围栏删除失败"));
        }
        // Only the linked fence is left, so neither failed delete removed anything further.
        assertEquals(linked, result(component.getDeviceApi().listGeofences(PHONE)).get(0).getId());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void selectModeListsTheFencesAtOnce() {
        addFence("家", "CIRCLE (30.5 114.3, 500.0)");
        CarFencesActivity screen = open(CarFencesActivity.class, new Intent().putExtra("showType", CarFencesActivity.TYPE_SELECT_FENCE)
                .putExtra("deviceName", "测试").putExtra("deviceImei", PHONE));
        // In select mode the single fence is listed without any further action.
        waitFor(() -> screen.binding.recyclerView.getAdapter().getItemCount() == 1);
    }

    private String addFence(String name, String wkt) {
        Geofence fence = new Geofence();
        fence.setName(name);
        fence.shape = wkt;
        return result(component.getDeviceApi().addGeofence(fence));
    }

    private CarFencesActivity fences() {
        CarFencesActivity screen = open(CarFencesActivity.class, new Intent().putExtra("showType", CarFencesActivity.TYPE_FENCE_SETTING)
                .putExtra("deviceName", "测试").putExtra("deviceImei", PHONE));
        waitFor(() -> screen.binding.recyclerView.getAdapter().getItemCount() > 0);
        return screen;
    }

    /** Taps the row, then the action sheet's entry at this position. */
    private static void pick(View row, int position) {
        row.performClick();
        ListView sheet = find((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // A null view is passed and the position doubles as the id; the sheet's listener only
        // needs the position.
        sheet.performItemClick(null, position, position);
    }

    private static ListView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) return (ListView) child;
            // Returns the first ListView found depth-first, or null if the group has none.
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) return find((ViewGroup) child);
        }
        return null;
    }
}
