/*
 * Tests for the screens that add a GPS device or a person, list and manage the user's devices, and
 * pick a device to track. Each test logs in through the app, drives the screens by route or by
 * tapping, and then checks both what the screens show and what the back end now holds, read
 * through `call`. `scan` plays the QR scanner a screen starts for a result, and `count` listens on
 * the app's event bus for the event the main list reacts to. `row` finds a managed-device list row
 * by the start of its name.
 */
package com.brimevex.gps.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.core.event.DeviceInsertEvent;
import com.brimevex.common.bus.EventBus;
import com.brimevex.gps.ui.actmap.CarsTravelActivity;
import com.brimevex.gps.ui.actmap.SelectCars2MapActivity;
import com.brimevex.gps.ui.actmap.model.Device;
import com.brimevex.gps.ui.mall.WebActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lzy.imagepicker.bean.ImageItem;
import com.teredy.whereis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.ui.databinding.ItemChangePersonBinding;
import app.ui.databinding.ManagePersonBindingImpl;
import app.util.QrCodeUtil;

/** Adding a GPS device or a person (from the add-location rows), managing, renaming and picking devices. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest extends FriendsTestBase {
    /**
     * A 15-digit IMEI, used both as the scanned code and as a device added directly through the
     * back end.
     */
    static final String IMEI = "860000000000001";

    /** Scans through the QR screen the screen opened (request 1000) and hands the code back (112, "qr_data"). */
    private void scan(android.app.Activity screen, String code) {
        // Waits for the screen to start the scanner, then checks its request code.
        ShadowActivity.IntentForResult request = startedForResult(screen);
        assertEquals(1000, request.requestCode);
        // Camera access is granted before the scanner is set up, so its setup runs with the
        // permission already held.
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        QrScanActivity scanner = Robolectric.buildActivity(QrScanActivity.class, request.intent).setup().get();
        scanner.onScanQRCodeSuccess(code);
        assertEquals(112, shadowOf(scanner).getResultCode());
        // The request intent lets the shadow find the original request code (1000), so the screen
        // gets the scanner's own result intent just as the platform would deliver it.
        shadowOf(screen).receiveResult(request.intent, 112, shadowOf(scanner).getResultIntent());
    }

    /**
     * Subscribes before the test acts, so an event posted during the action is counted. The
     * counter is atomic because the bus may call the subscriber off the test thread.
     */
    private AtomicInteger count(Class<?> event) {
        AtomicInteger heard = new AtomicInteger();
        EventBus.getDefault().toObservable(event).subscribe(e -> heard.incrementAndGet());
        return heard;
    }

    /**
     * With no productId, the spinner lists all four products and submit is enabled. The tip opens
     * the IP-change page in WebActivity. A scanned IMEI plus a plate name is then added: the
     * screen finishes and exactly one DeviceInsertEvent is posted.
     */
    @Test
    public void addGpsOffersOwnedProductsTakesAScannedImeiAndTheMainListHearsOfIt() throws Exception {
        login();
        AtomicInteger added = count(DeviceInsertEvent.class);
        ARouter.getInstance().build("/add/location").navigation();
        AddLocationActivity options = startNext(AddLocationActivity.class);
        options.binding.secondLayout.performClick();
        AddGpsActivity screen = startNext(AddGpsActivity.class);
        await(() -> screen.binding.spinner.getCount() == 4);
        assertEquals("自有GPS设备怎么换IP？", screen.binding.tipText.getText().toString());
        assertTrue(screen.binding.submitButton.isEnabled());

        screen.binding.tipText.performClick();
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://gps.example/priv/changeip.html", web.getStringExtra("url"));

        screen.binding.scanButton.performClick();
        scan(screen, IMEI);
        await(() -> IMEI.equals(screen.binding.imeiInput.getText().toString()));
        screen.binding.plateInput.setText("小明的车");
        screen.binding.submitButton.performClick();
        // Finishing is the screen's sign that the add request has come back.
        await(screen::isFinishing);
        assertEquals("添加成功", toastText());
        assertEquals(1, added.get());
        // Reads the device list straight from the back end to prove the device was stored with its
        // plate name, not only shown.
        String devices = call("GET", "device/list?deptId=-99", myToken(), null);
        assertTrue(devices.contains(IMEI) && devices.contains("小明的车"));
    }

    /**
     * productId "200" narrows the spinner to that one product and disables submit, so the device
     * must be bought first. Tapping the tip then toasts that the shopping app is needed.
     */
    @Test
    public void addGpsForAProductToBuyListsOnlyItAndLinksToItsShop() {
        login();
        ARouter.getInstance().build("/add/gps").withString("productId", "200").navigation();
        AddGpsActivity screen = startNext(AddGpsActivity.class);
        await(() -> screen.binding.spinner.getCount() == 1);
        assertEquals("有线GPS定位器", screen.binding.spinner.getItemAtPosition(0));
        assertEquals("点击这里购买有线设备", screen.binding.tipText.getText().toString());
        assertFalse(screen.binding.submitButton.isEnabled());

        screen.binding.tipText.performClick();
        assertEquals("请下载淘宝app在进行商品的购买!", toastText());
    }

    /**
     * An empty productId lists all four products. Position 1 maps to "210", the same id the second
     * device-type row on the add-friend screen passes.
     */
    @Test
    public void addGpsTakesAProductSelectedWithoutAView() {
        login();
        ARouter.getInstance().build("/add/gps").withString("productId", "").navigation();
        AddGpsActivity screen = startNext(AddGpsActivity.class);
        Spinner spinner = screen.binding.spinner;
        await(() -> spinner.getCount() == 4);

        // AdapterView passes its selected view, which is null while it has none.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, spinner.getItemIdAtPosition(1));
        assertEquals("210", screen.productId);
    }

    /**
     * The first add-location row opens AddPersonActivity, which shows a QR code of the download
     * page. Scanning a phone number from its menu adds that person: a DeviceInsertEvent is posted
     * and the screen stays open.
     */
    @Test
    public void addPersonShowsTheAppCodeAndAddsAScannedPhone() throws Exception {
        login();
        AtomicInteger added = count(DeviceInsertEvent.class);
        ARouter.getInstance().build("/add/location").navigation();
        startNext(AddLocationActivity.class).binding.firstLayout.performClick();
        AddPersonActivity screen = startNext(AddPersonActivity.class);

        // The pixels of the shown bitmap are copied out and decoded with ZXing (luminance source,
        // then hybrid binarizer, then QR reader). This proves the image really encodes
        // DOWNLOAD_PAGE.
        Bitmap code = ((BitmapDrawable) screen.binding.qrCodeView.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals(QrCodeUtil.DOWNLOAD_PAGE, new QRCodeReader().decode(image).getText());

        shadowOf(screen).clickMenuItem(R.id.action_scan);
        scan(screen, "13900000003");
        await(() -> added.get() == 1);
        assertEquals("添加成功", toastText());
        assertFalse(screen.isFinishing());
        assertTrue(call("GET", "device/list?deptId=-99", myToken(), null).contains("13900000003"));
    }

    /** The binding of the list row whose name starts with this text (null while there is none). */
    private static ManagePersonBindingImpl row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ManagePersonBindingImpl row = DataBindingUtil.getBinding(list.getChildAt(i));
            if (row.nameText.getText().toString().startsWith(name)) {
                return row;
            }
        }
        return null;
    }

    /**
     * A device is added through the back end with product 210, so the list holds two rows: the
     * user and "爸爸的车". The test then uploads an avatar, renames the device, opens it on the map,
     * deletes it and finally opens the add-friend screen. After each step it checks the list or
     * the back end.
     */
    @Test
    public void manageListsDevicesAndChangesAvatarNameAndMembership() throws Exception {
        login();
        // Added straight through the API so the test starts with a known device, without going
        // through AddGpsActivity.
        call("POST", "device/userAddDevice", myToken(), "{\"imei\":\"" + IMEI + "\",\"plateNo\":\"爸爸的车\",\"productId\":\"210\"}");
        ARouter.getInstance().build("/manage/person").navigation();
        ManagePersonActivity screen = startNext(ManagePersonActivity.class);
        RecyclerView list = screen.binding.recyclerView;
        await(() -> list.getChildCount() == 2 && row(list, "爸爸的车") != null);
        assertEquals("爸爸的车(无线GPS定位器(带录音))", row(list, "爸爸的车").nameText.getText().toString());
        assertEquals(IMEI, row(list, "爸爸的车").imeiText.getText().toString());

        row(list, "爸爸的车").avatarImage.performClick();
        ShadowActivity.IntentForResult pick = startedForResult(screen);
        // A real 8×8 PNG is written so the upload sends an actual image file.
        File picture = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(new ImageItem(picture.getPath()));
        // Result code 1004 with an "extra_result_items" list of ImageItem is the shape of the
        // picker's answer that the screen reads.
        shadowOf(screen).receiveResult(pick.intent, 1004, new Intent().putExtra("extra_result_items", picked));
        await(() -> row(list, "爸爸的车") != null && row(list, "爸爸的车").viewModel.getAvatar().get() != null);
        // The avatar URL must point at this test's server, which shows the file was uploaded
        // rather than kept as a local path.
        assertTrue(row(list, "爸爸的车").viewModel.getAvatar().get().startsWith(server.url()));

        row(list, "爸爸的车").renameText.performClick();
        ModifyNicknameActivity rename = startNext(ModifyNicknameActivity.class);
        assertEquals("爸爸的车", rename.binding.nicknameInput.getText().toString());
        rename.binding.nicknameInput.setText("妈妈的车");
        rename.binding.saveButton.performClick();
        // The list row must show the new name, which shows the list reloads once the rename screen
        // closes.
        await(() -> rename.isFinishing() && row(list, "妈妈的车") != null);

        row(list, "妈妈的车").getRoot().performClick();
        Intent map = nextStarted();
        assertEquals(SelectCars2MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(IMEI, ((Device) map.getSerializableExtra("device")).imei);

        row(list, "妈妈的车").deleteText.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您是否确定删除妈妈的车？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> list.getChildCount() == 1);
        // After the delete, the IMEI must be gone from the back end too, not only from the list.
        assertFalse(call("GET", "device/list?deptId=-99", myToken(), null).contains(IMEI));

        // The add-friend screen needs contacts access, so it is granted before the button is
        // tapped; otherwise a permission request would come first.
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS");
        screen.binding.addFriendButton.performClick();
        startNext(AddFriendActivity.class);
    }

    /**
     * The avatar picker is started from one instance, which is then torn down with its state
     * saved. A new instance restored from that state must still upload the picked image when the
     * result arrives.
     */
    @Test
    public void manageUploadsTheAvatarPickedWhileTheScreenWasRecreated() throws Exception {
        login();
        call("POST", "device/userAddDevice", myToken(), "{\"imei\":\"" + IMEI + "\",\"plateNo\":\"爸爸的车\",\"productId\":\"210\"}");
        ARouter.getInstance().build("/manage/person").navigation();
        Intent intent = nextStarted();
        ActivityController<ManagePersonActivity> first = Robolectric.buildActivity(ManagePersonActivity.class, intent).setup();
        await(() -> row(first.get().binding.recyclerView, "爸爸的车") != null);
        row(first.get().binding.recyclerView, "爸爸的车").avatarImage.performClick();
        startedForResult(first.get());
        Bundle saved = new Bundle();
        // Pause, stop, save, destroy follows the order in which the platform tears down an
        // activity it will recreate.
        first.pause().stop().saveInstanceState(saved).destroy();

        ManagePersonActivity screen = Robolectric.buildActivity(ManagePersonActivity.class, intent).setup(saved).get();
        File picture = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(new ImageItem(picture.getPath()));
        // The result goes straight to the recreated instance, as the platform delivers it after
        // recreation; there is no pending request on this new instance to match by intent.
        shadowOf(screen).callOnActivityResult(17, 1004, new Intent().putExtra("extra_result_items", picked));
        RecyclerView list = screen.binding.recyclerView;
        await(() -> row(list, "爸爸的车") != null && row(list, "爸爸的车").viewModel.getAvatar().get() != null);
        assertTrue(row(list, "爸爸的车").viewModel.getAvatar().get().startsWith(server.url()));
    }

    /**
     * The only entry is the logged-in user. Tapping its track link opens CarsTravelActivity with
     * ME's number as the IMEI and "我" (the name given at sign-up) as the device name, and then
     * closes the picker.
     */
    @Test
    public void changePersonOpensTheTrackOfTheDeviceTapped() {
        login();
        ARouter.getInstance().build("/change/person").navigation();
        ChangePersonActivity screen = startNext(ChangePersonActivity.class);
        await(() -> screen.binding.personList.getChildCount() == 1);
        ItemChangePersonBinding row = DataBindingUtil.getBinding(screen.binding.personList.getChildAt(0));
        row.trackText.performClick();
        Intent track = nextStarted();
        assertEquals(CarsTravelActivity.class.getName(), track.getComponent().getClassName());
        assertEquals(ME, track.getStringExtra("deviceImei"));
        assertEquals("我", track.getStringExtra("deviceName"));
        assertTrue(screen.isFinishing());
    }
}
