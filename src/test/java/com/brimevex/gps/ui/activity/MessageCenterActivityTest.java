/*
 * Tests for the message centre: paging of the user's messages, marking a message read with a tap,
 * deleting a read one after a confirm, filtering by day, and accepting a friend request from its
 * message. Messages are created on the back end before the screen opens, and the results are
 * checked through the screen's view model, its list rows, or the back end directly. `row` reads a
 * laid-out list row's binding, `bold` tells unread rows apart, and `title` reads names from the
 * view model.
 */
package com.brimevex.gps.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import app.api.model.UserMessage;
import app.ui.databinding.ItemMessageBinding;

/** The message centre: pages of messages, read on a tap, deleted once read, friend requests answered. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest extends FriendsTestBase {

    private MessageCenterActivity open() {
        ARouter.getInstance().build("/message/center").navigation();
        return startNext(MessageCenterActivity.class);
    }

    /**
     * Looks the row up by adapter position, so it depends on that position being laid out; the
     * tests wait for that first.
     */
    private static ItemMessageBinding row(MessageCenterActivity screen, int position) {
        RecyclerView.ViewHolder holder = screen.binding.recyclerView.findViewHolderForAdapterPosition(position);
        return DataBindingUtil.getBinding(holder.itemView);
    }

    /** Unread messages stand out in bold. */
    private static boolean bold(ItemMessageBinding row) {
        // Compares against the shared bold instance from defaultFromStyle, so any other bold
        // typeface object would not count.
        return row.titleText.getTypeface() == Typeface.defaultFromStyle(Typeface.BOLD);
    }

    /**
     * Reads from the view model rather than the view, so it works even for rows that are not laid
     * out.
     */
    private static String title(MessageCenterActivity screen, int position) {
        return screen.binding.getViewModel().items.get(position).name.get();
    }

    /**
     * With 12 messages and pages of 10, the first page holds 10 items with the newest, "通知12", on
     * top and unread.
     */
    @Test
    public void pagesOfMessagesAreMarkedReadOnATapAndDeletedOnceRead() throws Exception {
        login();
        for (int i = 1; i <= 12; i++) {
            server.message(ME, "通知" + i, "内容" + i);
        }
        MessageCenterActivity screen = open();
        List<MessageCenterActivity.MessageItemViewModel> items = screen.binding.getViewModel().items;
        await(() -> items.size() == 10 && row(screen, 0) != null);
        assertEquals("通知12", title(screen, 0));
        assertTrue(bold(row(screen, 0)));

        String id = ((UserMessage) items.get(0).message).id;
        row(screen, 0).getRoot().performClick();
        // The read is confirmed on the back end: the message's info must report readStatus 1.
        await(() -> {
            try {
                return call("GET", "sys/usermsg/info/" + id, myToken(), null).contains("\"readStatus\":1");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // Tapping the title bar's first child reloads the first page; the top row must then come
        // back read and no longer bold.
        screen.binding.titleBar.getChildAt(0).performClick();
        await(() -> items.size() == 10 && !items.get(0).unread.get() && row(screen, 0) != null);
        assertFalse(bold(row(screen, 0)));

        // A second tap on a read message asks to delete it instead of marking it.
        row(screen, 0).getRoot().performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除此条已读消息？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the delete, 11 messages remain, so the first page still holds 10 items, now topped
        // by "通知11".
        await(() -> items.size() == 10 && "通知11".equals(title(screen, 0)));

        // Scrolling to the last row and reporting an idle scroll state loads the next page: 11
        // messages in total with 10 per page, so one more item arrives.
        screen.binding.recyclerView.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        screen.binding.recyclerView.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        await(() -> items.size() == 11);
    }

    /**
     * The first tap alone must show the message as read; the second tap must already offer the
     * delete.
     */
    @Test
    public void aTappedMessageShowsReadAndATapAgainOffersToDeleteIt() {
        login();
        server.message(ME, "通知", "内容");
        MessageCenterActivity screen = open();
        List<MessageCenterActivity.MessageItemViewModel> items = screen.binding.getViewModel().items;
        await(() -> items.size() == 1 && row(screen, 0) != null);

        row(screen, 0).getRoot().performClick();
        await(() -> !items.get(0).unread.get() && row(screen, 0) != null);
        assertFalse(bold(row(screen, 0)));
        row(screen, 0).getRoot().performClick();
        assertEquals("是否删除此条已读消息？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Tapping the first option of the day selector narrows the list so that the single message is
     * left out.
     */
    @Test
    public void theDaysPickedFilterTheList() {
        login();
        server.message(ME, "通知", "内容");
        MessageCenterActivity screen = open();
        List<MessageCenterActivity.MessageItemViewModel> items = screen.binding.getViewModel().items;
        await(() -> items.size() == 1);

        ((ViewGroup) screen.dateSelector).getChildAt(0).performClick();
        await(items::isEmpty);
    }

    /**
     * FRIEND's invite, sent with FRIEND's token, lands in ME's messages. Tapping it opens the
     * request dialog, and accepting it must add FRIEND to ME's device list on the back end.
     */
    @Test
    public void aFriendRequestIsAcceptedFromItsMessage() throws Exception {
        server.addUser(FRIEND, null, "好友");
        login();
        call("POST", "sharemsg/inviteFriend?imei=" + ME, server.token(FRIEND), "{}");
        MessageCenterActivity screen = open();
        List<MessageCenterActivity.MessageItemViewModel> items = screen.binding.getViewModel().items;
        await(() -> items.size() == 1 && row(screen, 0) != null);

        row(screen, 0).getRoot().performClick();
        // The dialog appears only after the message is handled, so the test waits for it instead
        // of reading it at once.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog request = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("好友请求添加您为好友", shadowOf(request).getMessage().toString());
        request.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !items.get(0).unread.get());
        // The tap's own refresh shows the message read, maybe before the answer is in.
        await(() -> {
            try {
                return call("GET", "device/list?deptId=-99", myToken(), null).contains(FRIEND);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
