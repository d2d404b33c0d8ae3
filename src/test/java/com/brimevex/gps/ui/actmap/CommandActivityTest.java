/*
 * Tests the command list and command send screens against the test server. The list shows the
 * phone's three command types and, on a tap, routes to the send screen with the chosen
 * CommandType. The send screen builds either a radio group or a labelled text field per parameter
 * from that type and submits the command. The test then reads what arrived through
 * server.commands(PHONE). sendScreen and send open the screen the way the list does, tap submit
 * and wait for the screen to close.
 */
package com.brimevex.gps.ui.actmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brimevex.gps.api.entity.CommandType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CommandActivityTest extends DeviceScreenTest {

    @Test
    public void listsTheDeviceCommandTypesAndOpensTheSendScreen() {
        CommandActivity screen = open(CommandActivity.class, new Intent().putExtra("deviceName", "测试").putExtra("deviceImei", PHONE));
        RecyclerView list = screen.binding.recyclerView;
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Laying the list out at 1080 by 1920 makes it create its rows, whose first texts are then
        // read in order.
        list.layout(0, 0, 1080, 1920);
        assertEquals(Arrays.asList("立即定位", "上报间隔", "断油电"),
                Arrays.asList(texts(list.getChildAt(0)).get(0), texts(list.getChildAt(1)).get(0), texts(list.getChildAt(2)).get(0)));

        list.getChildAt(2).performClick();
        // The send screen is started through routing, so nextStarted waits for the intent instead
        // of reading it at once.
        Intent send = nextStarted();
        assertEquals(CommandSendActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(PHONE, send.getStringExtra("deviceImei"));
        assertEquals("断油电", ((CommandType) send.getSerializableExtra("commandType")).getName());
    }

    @Test
    public void aListTypeGivesRadioButtonsAndSendsTheChosenValue() {
        // Index 2 is a list-type command: its options become radio buttons with the first checked,
        // and choosing the second sends its value "101" as the only param.
        CommandSendActivity screen = sendScreen(2);
        RadioGroup group = (RadioGroup) screen.binding.mContentLayout.getChildAt(0);
        assertEquals(2, group.getChildCount());
        assertEquals("断油电", ((RadioButton) group.getChildAt(0)).getText().toString());
        assertTrue(((RadioButton) group.getChildAt(0)).isChecked());

        group.getChildAt(1).performClick();
        assertEquals(Collections.singletonList("101"), send(screen).get("params"));
    }

    @Test
    public void otherTypesGiveALabelledFieldPerParameter() {
        // Index 1 has one parameter, shown as a label and a field holding its default 30; after
        // editing it, the command goes out with commandType "2", commandName "interval" and the
        // new value.
        CommandSendActivity screen = sendScreen(1);
        LinearLayout field = (LinearLayout) screen.binding.mContentLayout.getChildAt(0);
        assertEquals("上报间隔(秒)", ((TextView) field.getChildAt(0)).getText().toString());
        EditText input = (EditText) field.getChildAt(1);
        assertEquals("30", input.getText().toString());

        input.setText("60");
        Map<String, Object> sent = send(screen);
        assertEquals("2", sent.get("commandType"));
        assertEquals("interval", sent.get("commandName"));
        assertEquals(Collections.singletonList("60"), sent.get("params"));
    }

    @Test
    public void aTypeWithUnreadableParametersClosesTheSendScreen() {
        CommandType type = result(component.getDeviceApi().listCommandTypes(PHONE)).get(1);
        // A parameter without a type attribute makes the send screen finish at once with the
        // parameter-error toast.
        type.paramXml = "<param value=\"30\">上报间隔(秒)</param>"; // no type
        CommandSendActivity screen = open(CommandSendActivity.class, new Intent().putExtra("deviceName", "测试").putExtra("deviceImei", PHONE)
                .putExtra("commandType", type));
        assertTrue(screen.isFinishing());
        assertEquals("命令参数有误", ShadowToast.getTextOfLatestToast());
    }

    /** The send screen for the device's command type at this index (as the command list passes it). */
    private CommandSendActivity sendScreen(int index) {
        CommandType type = result(component.getDeviceApi().listCommandTypes(PHONE)).get(index);
        return open(CommandSendActivity.class, new Intent().putExtra("deviceName", "测试").putExtra("deviceImei", PHONE)
                .putExtra("commandType", type));
    }

    /** Taps send; the screen closes once the back end has the command. */
    private Map<String, Object> send(CommandSendActivity screen) {
        screen.binding.mSubmitButton.performClick();
        waitFor(screen::isFinishing);
        // Exactly one command must have reached the server for this phone, and its map is returned
        // for the caller's checks.
        List<Map<String, Object>> sent = server.commands(PHONE);
        assertEquals(1, sent.size());
        return sent.get(0);
    }
}
