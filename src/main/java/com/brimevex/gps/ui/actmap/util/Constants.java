package com.brimevex.gps.ui.actmap.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps event keys to Chinese display messages. getEventMessage upper-cases the key's first ASCII
 * letter, prefixes "event" and looks the result up in EVENT_MESSAGES.
 */
public class Constants {

    /**
     * The double-brace initializer builds an anonymous HashMap subclass. The field is public,
     * static and non-final, so any caller can add, replace or reassign entries.
     */
    public static Map<String, String> EVENT_MESSAGES = new HashMap<String, String>() {
        {
            put("eventDeviceOnline", "设备上线");
            put("eventDeviceUnknown", "设备状态未知");
            put("eventDeviceOffline", "设备下线");
            put("eventDeviceMoving", "设备恢复移动中");
            put("eventDeviceStopped", "设备已停止");
            put("eventDeviceOverspeed", "设备超速");
            put("eventDeviceFuelDrop", "燃料泄漏事件");
            put("eventCommandResult", "指令结果");
            put("eventGeofenceEnter", "进入围栏");
            put("eventGeofenceExit", "超出围栏");
            put("eventDismantle", "拆除报警");
            put("eventIgnitionOn", "点火开启");
            put("eventIgnitionOff", "点火关闭");
            put("eventMaintenance", "需要维护");
            put("eventTextMessage", "已接收文本信息");
            put("eventDriverChanged", "驾驶员已改变");
            put("eventsScrollToLast", "移至最后");


        }
    };

    public static String getEventMessage(String key) {

        // For example, "deviceOnline" becomes "eventDeviceOnline" and returns "设备上线". An unmapped
        // key returns null, and an empty key throws in capitalize.
        return EVENT_MESSAGES.get("event" + capitalize(key));
    }

    public static char toUpperAscii(char c) {
        if ('a' <= c && c <= 'z') {
            // Flips bit 5 (32), the gap between ASCII lower and upper case, so 'q' (113) becomes
            // 'Q' (81). Any other character, non-ASCII letters included, is returned as is.
            c ^= (1 << 5);
        }
        return c;

    }

    public static String capitalize(String s) {
        // Works on a char array so only the first character changes and the rest is kept as it
        // was.
        char[] cs = s.toCharArray();
        cs[0] = toUpperAscii(cs[0]);
        return String.valueOf(cs);
    }
}
