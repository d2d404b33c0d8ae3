// Replacement of the app's HTTP back end (not the real back end): devices, positions and tracks, geofences,
// command types and sent commands (kept, never carried out), alarms, events and notification settings.
package backend;

import static backend.BackendServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Devices {
    /** Command types every device offers; paramXml is read by the app's CommandSendActivity (100/101 = lock/unlock). */
    static final List<Map<String, Object>> COMMANDS = Arrays.asList(
            command(1, "locate", "立即定位", "设备立即上报一次位置", "", ""),
            command(2, "interval", "上报间隔", "设置设备定时上报位置的间隔", "input", "<param type=\"int\" value=\"30\">上报间隔(秒)</param>"),
            command(3, "block", "断油电", "远程断开或恢复车辆油电", "list", "<param type=\"cmd\" value=\"100\">断油电</param><param type=\"cmd\" value=\"101\">恢复油电</param>"));

    final BackendServer s;
    final Map<String, JsonObject> fences = new LinkedHashMap<>();
    final Map<String, Integer> fenceOwners = new LinkedHashMap<>();

    Devices(BackendServer s) {
        this.s = s;
        s.on("GET device/list", c -> {
            List<JsonObject> l = new ArrayList<>();
            for (String imei : c.user.devices) {
                Device d = s.device(imei, false);
                JsonObject o = d.info.deepCopy(); // what the app sent, overlaid with the live status
                for (Map.Entry<String, JsonElement> e : GSON.toJsonTree(s.status(d)).getAsJsonObject().entrySet()) o.add(e.getKey(), e.getValue());
                l.add(o);
            }
            return l;
        });
        s.on("POST device/userAddDevice", c -> {
            JsonObject b = c.json();
            String imei = c.str(b, "imei");
            check(imei != null && !imei.isEmpty(), "请输入设备号");
            check(!c.user.devices.contains(imei), "该设备已添加");
            Device d = s.devices.get(imei);
            check(d == null || d.owner == null, "该设备已被其他用户绑定");
            d = s.device(imei, true);
            for (Map.Entry<String, JsonElement> e : b.entrySet()) if (!e.getValue().isJsonNull() && !e.getKey().equals("password")) d.info.add(e.getKey(), e.getValue());
            if (c.str(b, "plateNo") == null || c.str(b, "plateNo").isEmpty()) d.info.addProperty("plateNo", imei);
            d.owner = c.user.id;
            c.user.devices.add(imei);
            return "success";
        });
        s.on("GET device/userDelDevice", c -> {
            Device d = s.visible(c.user, c.need("imei"));
            c.user.devices.remove(d.imei);
            if (Integer.valueOf(c.user.id).equals(d.owner)) d.owner = null;
            return "success";
        });
        s.on("POST device/upDeviceName", c -> {
            s.visible(c.user, c.need("imei")).info.addProperty("plateNo", c.need("plateNo"));
            return "success";
        });
        s.on("POST device/upDeviceAvatar", c -> {
            Map<String, Part> parts = c.parts();
            check(parts.containsKey("imei"), "缺少参数 imei");
            Device d = s.visible(c.user, parts.get("imei").text());
            Part pic = parts.get("avatarPic");
            String url = pic != null && pic.data.length > 0 ? s.store(pic) : parts.containsKey("avatar") ? parts.get("avatar").text() : "";
            check(!url.isEmpty(), "请选择头像");
            d.info.addProperty("avatar", url);
            return url;
        });
        s.on("GET gps/postion/*", c -> s.status(s.visible(c.user, c.arg)));
        s.on("GET gps/lastPosition", c -> {
            long since = c.num("lastQueryPositionTime", 0);
            List<Object> l = new ArrayList<>();
            for (String imei : c.user.devices) {
                Device d = s.device(imei, false);
                if (d.last == null ? since == 0 : d.last.t >= since) l.add(s.status(d));
            }
            return l;
        });
        s.on("GET gps/trackPos", c -> {
            Device d = s.visible(c.user, c.need("imei"));
            long from = time(c.q("startTime"), false), to = time(c.q("endTime"), true);
            List<Pos> fixes = new ArrayList<>();
            for (Pos p : d.track) if (p.t >= from && p.t <= to) fixes.add(p);
            fixes.sort(Comparator.comparingLong(p -> p.t));
            List<Object> positions = new ArrayList<>();
            for (Pos p : fixes) positions.add(s.position(d, p));
            return "true".equals(c.q("withStop")) ? map("positions", positions, "stops", stops(fixes)) : map("positions", positions);
        });
        s.on("GET geofence", c -> {
            String imei = c.q("deviceImei");
            List<JsonObject> l = new ArrayList<>();
            for (Map.Entry<String, JsonObject> e : fences.entrySet()) {
                String own = c.str(e.getValue(), "deviceImei");
                if (fenceOwners.get(e.getKey()) == c.user.id && (imei == null || imei.isEmpty() || own == null || own.isEmpty() || own.equals(imei))) {
                    JsonObject o = e.getValue().deepCopy();
                    o.addProperty("carCount", cars(c.user, e.getKey()));
                    l.add(o);
                }
            }
            return l;
        });
        s.on("POST geofence", c -> {
            JsonObject b = c.json();
            check(c.str(b, "name") != null && !c.str(b, "name").isEmpty(), "请输入围栏名称");
            String id = String.valueOf(++s.seq);
            b.addProperty("id", id);
            b.addProperty("createTime", fmt(new Date()));
            fences.put(id, b);
            fenceOwners.put(id, c.user.id);
            return id;
        });
        s.on("PUT geofence", c -> {
            JsonObject b = c.json();
            String id = fence(c, c.str(b, "id"));
            b.add("createTime", fences.get(id).get("createTime"));
            fences.put(id, b);
            return id;
        });
        s.on("DELETE geofence/*", c -> {
            // A fence already gone answers 404; the other refusals come in the envelope, as for every call.
            if (fenceOwners.get(c.arg) == null) throw new Fail(404, "围栏不存在");
            String id = fence(c, c.arg);
            check(cars(c.user, id) == 0, "该围栏还有未移除的车辆");
            fences.remove(id);
            fenceOwners.remove(id);
            return null;
        });
        s.on("GET command/cmdForDevice", c -> { s.visible(c.user, c.need("imei")); return COMMANDS; });
        s.on("POST command/sendCmd", c -> {
            JsonObject b = c.json();
            Device d = s.visible(c.user, c.str(b, "imei"));
            String type = c.str(b, "commandType");
            check(COMMANDS.stream().anyMatch(m -> String.valueOf(m.get("typeId")).equals(type)), "该设备不支持此命令");
            String id = String.valueOf(++s.seq);
            d.commands.add(map("id", id, "imei", d.imei, "commandType", type, "commandName", c.str(b, "commandName"),
                    "params", GSON.fromJson(b.get("params"), List.class), "userId", c.user.id, "time", new Date()));
            return id;
        });
        s.on("GET api/ccwgps/alarm/byImei/*", c -> {
            Alarm open = openAlarm(s.visible(c.user, c.arg));
            check(open != null, "暂无报警");
            return open;
        });
        s.on("GET api/ccwgps/alarm/ignore/*", c -> { // the alarm is processed: kept in the lists, no longer in the device's alarm status
            for (String imei : c.user.devices) {
                Device d = s.device(imei, false);
                for (Alarm a : d.alarms) if (a.id.equals(c.arg)) { a.processStatus = 1; alarmStatus(d); return a.id; }
            }
            throw new Fail(500, "报警不存在");
        });
        s.on("GET alarm/alarms", c -> listed(c, "imei", "alarmType", d -> d.alarms, a -> a.alarmTime, a -> a.alarmType));
        s.on("GET alarm/msgs", c -> listed(c, "deviceId", "eventTypes", d -> d.events, e -> e.time, e -> e.type));
        s.on("GET api/ccwgps/notificationSettings", c -> c.user.notify);
        s.on("PUT api/ccwgps/notificationSettings", c -> {
            JsonObject b = c.json();
            for (String k : NOTIFY) if (b.has(k)) c.user.notify.put(k, b.get(k).getAsBoolean());
            return c.user.notify;
        });
        s.on("GET device/getWsId", c -> {
            Device d = s.visible(c.user, c.need("imei"));
            User holder = s.byPhoneOrNull(d.imei); // a phone device: the user logged in on that phone
            List<String> ids = new ArrayList<>();
            for (BackendServer.Sock k : s.sockets) if (holder != null && Integer.valueOf(holder.id).equals(k.uid())) ids.add(k.id);
            return ids;
        });
    }

    static Map<String, Object> command(int id, String name, String title, String desc, String paramType, String xml) {
        return map("typeId", id, "commandName", name, "name", title, "title", title, "description", desc, "paramType", paramType, "paramXml", xml);
    }

    /** Alarms or events of one device (or all the caller sees) between startTime and endTime, of the listed types, newest first, paged. */
    <T> Object listed(Call c, String imeiKey, String typesKey, Function<Device, List<T>> of, Function<T, Date> when, Function<T, String> type) {
        long from = time(c.q("startTime"), false), to = time(c.q("endTime"), true);
        List<String> types = c.all(typesKey);
        String imei = c.q(imeiKey);
        List<T> l = new ArrayList<>();
        for (String i : imei != null && !imei.isEmpty() ? Collections.singleton(s.visible(c.user, imei).imei) : c.user.devices)
            for (T x : of.apply(s.device(i, false)))
                if (when.apply(x).getTime() >= from && when.apply(x).getTime() <= to && (types.isEmpty() || types.contains(type.apply(x)))) l.add(x);
        l.sort(Comparator.comparing(when).reversed());
        return page(l, c.num("pageNum", 1), c.num("pageSize", 10));
    }

    String fence(Call c, String id) {
        check(id != null && fenceOwners.get(id) != null && fenceOwners.get(id) == c.user.id, "围栏不存在");
        return id;
    }

    /** Devices of this user linked to the fence (through their geofenceIds). */
    int cars(User u, String fenceId) {
        int n = 0;
        for (String imei : u.devices) {
            JsonElement ids = s.device(imei, false).info.get("geofenceIds");
            if (ids != null && ids.isJsonArray() && ids.toString().contains("\"" + fenceId + "\"")) n++;
        }
        return n;
    }

    /** Runs of standing fixes (speed below 1) lasting at least 3 minutes, until the next moving fix. */
    static List<Object> stops(List<Pos> fixes) {
        List<Object> out = new ArrayList<>();
        for (int i = 0, n = fixes.size(); i < n; i++) {
            if (fixes.get(i).speed >= 1) continue;
            int j = i;
            while (j + 1 < n && fixes.get(j + 1).speed < 1) j++;
            Pos a = fixes.get(i);
            long end = fixes.get(Math.min(j + 1, n - 1)).t;
            if (end - a.t >= 180000) out.add(map("latitude", a.lat, "longitude", a.lon, "startTime", new Date(a.t), "endTime", new Date(end)));
            i = j;
        }
        return out;
    }
}
