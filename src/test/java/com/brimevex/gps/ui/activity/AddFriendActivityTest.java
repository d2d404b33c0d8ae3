package com.brimevex.gps.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import com.alibaba.android.arouter.launcher.ARouter;
import com.teredy.whereis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Adding a friend: the phone looked up (found, not found, not logged in), the invite, the WeChat share, the contacts. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendActivityTest extends FriendsTestBase {

    private AddFriendActivity open() {
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS", "android.permission.READ_PHONE_STATE");
        ARouter.getInstance().build("/add/friend").navigation();
        return startNext(AddFriendActivity.class);
    }

    @Test
    public void aTypedPhoneOfAUserIsFoundAndInvited() throws Exception {
        server.addUser(FRIEND, null, "好友");
        login();
        AddFriendActivity screen = open();
        screen.phoneNumberInput.setText(FRIEND);
        await(() -> "发送邀请".equals(screen.addTypeText.getText().toString()));

        screen.addTypeText.performClick();
        await(() -> "已发送".equals(screen.addTypeText.getText().toString()));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(call("GET", "sys/usermsg/mylist?pageNum=1&pageSize=10", server.token(FRIEND), null).contains("REQUEST_ADD_FRIEND"));
    }

    @Test
    public void aPhoneNobodyUsesIsInvitedByAWeChatShareWhichSaysWeChatIsMissing() {
        login();
        AddFriendActivity screen = open();
        screen.phoneNumberInput.setText("13900000009");
        await(() -> "微信邀请".equals(screen.addTypeText.getText().toString()));

        screen.addTypeText.performClick();
        await(() -> "请先安装微信".equals(toastText()));
        assertNotNull(screen.wxApi);
    }

    @Test
    public void withoutLoginTheLookupIsSkippedAndActingAsksForTheMembership() {
        AddFriendActivity screen = open();
        screen.phoneNumberInput.setText(FRIEND);
        assertEquals("立即查看", screen.addTypeText.getText().toString());

        screen.addTypeText.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您未解锁此功能，是否去开启会员？", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void aContactPickedOrFoundByTypedDigitsIsNormalisedAndLookedUp() {
        server.addUser(FRIEND, null, "好友");
        login();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        AddFriendActivity screen = open();

        screen.contactListButton.performClick();
        Intent pick = startedForResult(screen).intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, -1, new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
        assertEquals(FRIEND, screen.phoneNumberInput.getText().toString());
        await(() -> "发送邀请".equals(screen.addTypeText.getText().toString()));

        screen.phoneNumberInput.setText("");
        screen.phoneNumberInput.setText("0000");
        await(() -> "发送邀请".equals(screen.addTypeText.getText().toString()));
        assertEquals(FRIEND, screen.friendPhoneText.getText().toString());
    }

    @Test
    public void onlyALeadingCountryCodeAndSpacesAreRemoved() {
        AddFriendActivity screen = new AddFriendActivity();
        assertEquals("13800138000", screen.normalizePhone("+86 138 0013 8000"));
        assertEquals("13900861234", screen.normalizePhone("0086 139 0086 1234"));
    }

    @Test
    public void theDeviceTypeRowsOpenAddGpsForTheirProduct() {
        login();
        AddFriendActivity screen = open();
        int[] rows = {R.id.gps_wire_layout, R.id.gps_wireless_layout, R.id.gps_wireless2_layout, R.id.watch_layout, R.id.gps_other_layout};
        String[] products = {"200", "210", "20", "", ""};
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(AddGpsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(products[i], next.getStringExtra("productId"));
        }
    }

    /** The phone's contacts: one friend, written with the country code and spaces. */
    public static class Contacts extends ContentProvider {
        static final String NUMBER = "+86 138 0000 0002";

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"display_name", "data1"});
            if (args == null || NUMBER.contains(args[0].replace("%", ""))) {
                cursor.addRow(new Object[]{"好友", NUMBER});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
