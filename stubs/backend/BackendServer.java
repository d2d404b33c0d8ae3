// Replacement of the app's HTTP back end and its WebSocket push channel (not the real back end): a small working
// server on loopback, all state in memory, served by OkHttp's mockwebserver. Answers are the {code, msg, data}
// envelope (code 0 = success, 401 = missing or invalid token); dates travel as "yyyy-MM-dd HH:mm:ss".
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.GzipSource;
import okio.Okio;

/** The server object: start it, seed it, feed it positions and alarms, and read what it keeps (for tests and the tracking replacement). */
public final class BackendServer {
    static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").disableHtmlEscaping().create();
    static final long TOKEN_TTL = 7 * 24 * 3600; // seconds, the "expire" the log-in answers
    static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger(MockWebServer.class.getName()); // one line per request is too loud
    static { LOG.setLevel(java.util.logging.Level.WARNING); }
    static final String[] NOTIFY = {"online", "offline", "ignitionOn", "ignitionOff", "overspeed", "geofenceOut", "geofenceIn"};
    /** Event type -> the notification setting that lets it be pushed (other types: the setting of the same name). */
    static final Map<String, String> SETTING = Map.of("deviceOnline", "online", "deviceOffline", "offline", "deviceOverspeed", "overspeed",
            "geofenceExit", "geofenceOut", "geofenceEnter", "geofenceIn");

    interface Route { Object run(Call c) throws Exception; }

    final MockWebServer web = new MockWebServer();
    final Map<String, Route> routes = new HashMap<>();
    final Set<String> open = new HashSet<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Session> tokens = new HashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<String, Object[]> smsCodes = new HashMap<>(); // phone|type -> code, expiry millis
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, Part> files = new HashMap<>();
    final Map<String, String> config = new LinkedHashMap<>();
    final Set<Sock> sockets = ConcurrentHashMap.newKeySet();
    final Random random = new Random();
    final Services services;
    int seq = 100;

    public BackendServer() {
        new Accounts(this);
        new Devices(this);
        services = new Services(this);
        web.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) { return handle(r); }
        });
    }

    // ---- test-facing API ----

    /** Starts on loopback at the given port (0 = a free one). */
    public BackendServer start(int port) throws IOException { web.start(InetAddress.getByName("127.0.0.1"), port); return this; }
    public BackendServer start() throws IOException { return start(0); }
    public void shutdown() throws IOException { web.shutdown(); }
    /** Base URL of the HTTP API, ending in "/". */
    public String url() { return "http://127.0.0.1:" + web.getPort() + "/"; }
    /** Requests answered so far (a test checks that a refused form sent nothing). */
    public int requestCount() { return web.getRequestCount(); }
    /** WebSocket URL to which the app appends its id. */
    public String wsUrl() { return "ws://127.0.0.1:" + web.getPort() + "/api/websocket/"; }

    /** A registered user (password may be null: registered by SMS, no password yet). Returns the user id. */
    public synchronized int addUser(String phone, String password, String nickname) {
        User u = newUser(phone, nickname);
        if (password != null) u.pw = hash(u, password);
        return u.id;
    }

    /** A tracker device, owned by the user with that phone (or by nobody when phone is null). */
    public synchronized void addDevice(String phone, String imei, String name) {
        Device d = device(imei, true);
        d.info.addProperty("plateNo", name);
        if (phone != null) { User u = byPhone(phone); d.owner = u.id; u.devices.add(imei); }
    }

    /** A position for a device (unknown imeis become unowned devices); pushed to every user who sees it. attributes may be null. */
    public synchronized void addPosition(String imei, double lat, double lon, double speed, double course, long time, Map<String, Object> attributes) {
        Device d = device(imei, true);
        Pos p = new Pos();
        p.t = time; p.lat = lat; p.lon = lon; p.speed = speed; p.dir = course;
        p.attr = attributes == null ? new LinkedHashMap<>() : new LinkedHashMap<>(attributes);
        d.track.add(p);
        if (d.last == null || time >= d.last.t) d.last = p;
        d.signalAt = System.currentTimeMillis();
        pushDevice(d, "TYPE_POSITIONS", "position", position(d, p), null);
    }

    /** An alarm (e.g. "dismantle", "fault") at the device's last position; returns its id. */
    public synchronized String addAlarm(String imei, String type) {
        Device d = device(imei, false);
        Alarm a = new Alarm();
        a.id = String.valueOf(++seq); a.alarmType = type; a.deviceImei = imei; a.plateNo = plate(d); a.alarmTime = new Date();
        if (d.last != null) { a.latitude = d.last.lat; a.longitude = d.last.lon; }
        d.alarms.add(a);
        alarmStatus(d);
        pushDevice(d, "TYPE_EVENTS", "event", map("imei", imei, "type", "alarm", "attributes", map("alarm", type)), "alarm");
        return a.id;
    }

    /** The device's newest alarm not yet processed (ignored), or null. */
    static Alarm openAlarm(Device d) {
        Alarm open = null;
        for (Alarm a : d.alarms) if (a.processStatus == 0) open = a;
        return open;
    }

    /** The device's alarm status and type come from its open alarm: 1 for dismantle, else 2; none left is 0. */
    static void alarmStatus(Device d) {
        Alarm open = openAlarm(d);
        d.alarmStatus = open == null ? 0 : "dismantle".equals(open.alarmType) ? 1 : 2;
        d.alarmType = open == null ? null : open.alarmType;
    }

    /** A device event (deviceOnline, deviceOffline, ignitionOn/Off, geofenceEnter/Exit, deviceOverspeed); pushed to users whose settings want it. */
    public synchronized void addEvent(String imei, String type, Object value) {
        Device d = device(imei, false);
        Event e = new Event();
        e.id = String.valueOf(++seq); e.imei = imei; e.type = type; e.value = value; e.deviceName = plate(d); e.time = new Date();
        d.events.add(e);
        pushDevice(d, "TYPE_EVENTS", "event", e, SETTING.getOrDefault(type, type));
    }

    /** The only way an order gets paid: marks it paid and makes its user a member for the goods' days. */
    public synchronized void markPaid(String orderId) { services.paid(orderId); }

    /** Makes the user a member for the given days (from now, or from the current expiry). */
    public synchronized void makeMember(String phone, int days) { member(byPhone(phone), days); }

    /** A guide in the strategy list (read count 0, created now). */
    public synchronized void addStrategy(String name, String title, String html) {
        services.strategies.add(map("id", String.valueOf(++seq), "name", name, "title", title, "html", html, "readCount", 0,
                "createTime", System.currentTimeMillis() / 1000));
    }

    /** Sends a message to the user (kept in the message list) and pushes "newMsg:&lt;message id&gt;". Returns the id. */
    public synchronized String message(String phone, String title, String content) { return services.message(0, byPhone(phone).id, "SYSTEM", title, content); }

    /** Pushes raw text (e.g. "otherLogin", "userModifyed", "webrtc:...") to the user's authenticated sockets. */
    public synchronized void push(String phone, String text) { push(byPhone(phone).id, text); }
    /** Whether the user's push channel is open and authenticated (pushes made before then are not kept). */
    public synchronized boolean pushReady(String phone) { int uid = byPhone(phone).id; return sockets.stream().anyMatch(k -> Objects.equals(k.uid(), uid)); }

    /** The latest SMS code made for that phone (any type), or null. */
    public synchronized String smsCode(String phone) { return lastSms.get(phone); }

    /** A fresh token for the user, as a password log-in would give. */
    public synchronized String token(String phone) { return (String) issue(byPhone(phone), "password").get("token"); }

    /** The version the update check answers with (downUrl = the last uploaded APK, if any). */
    public synchronized void setUpdate(int versionCode, String versionName, String note, boolean force) { services.update(versionCode, versionName, note, force, true); }
    /** Told of each request as sent (headers and body), for a test that checks what the app sent. */
    public volatile java.util.function.Consumer<RecordedRequest> spy = r -> { };

    /** Sets a value answered by sys/config/getConfig and app/appConfig. */
    public synchronized void config(String key, String value) { config.put(key, value); }

    /** Commands sent to a device (kept, never carried out), oldest first. */
    public synchronized List<Map<String, Object>> commands(String imei) { return new ArrayList<>(device(imei, false).commands); }

    /** Reports a command's outcome: pushes TYPE_RESULTS to the user who sent it. */
    public synchronized void commandResult(String commandId, boolean ok) {
        for (Device d : devices.values())
            for (Map<String, Object> cmd : d.commands)
                if (commandId.equals(cmd.get("id"))) {
                    cmd.put("result", ok);
                    push((Integer) cmd.get("userId"), GSON.toJson(map("serverTime", new Date(), "imei", d.imei, "messageType", "TYPE_RESULTS",
                            "commandResult", map("result", ok, "command", cmd, "commandLogId", commandId, "userId", cmd.get("userId")))));
                }
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("HTTP back-end replacement (not the real back end) at " + s.url() + "  WebSocket " + s.wsUrl() + "<id>");
        Thread.currentThread().join();
    }

    // ---- state ----

    static final class User {
        int id; String mobile, nickname, pw = "", avatar, openId; Date created = new Date(); long vipUntil;
        final Set<String> devices = new LinkedHashSet<>();
        final Map<String, Boolean> notify = new LinkedHashMap<>();
    }
    static final class Session { String token, type; int uid; long expires; }
    static final class Pos { long t; double lat, lon, speed, dir; Map<String, Object> attr; }
    static final class Device {
        String imei, alarmType; Integer owner; JsonObject info = new JsonObject(); Pos last; long signalAt; int alarmStatus;
        final List<Pos> track = new ArrayList<>();
        final List<Alarm> alarms = new ArrayList<>();
        final List<Event> events = new ArrayList<>();
        final List<Map<String, Object>> commands = new ArrayList<>();
    }
    static final class Alarm { String id, alarmType, plateNo, deviceImei; Date alarmTime; Double latitude, longitude; Integer alarmLevel = 1, processStatus = 0; }
    static final class Event { String id, imei, type, deviceName; Date time; Object value; int level = 1; Map<String, Object> attributes = new LinkedHashMap<>(); }
    static final class Part { String name, filename, type; byte[] data; String text() { return new String(data, StandardCharsets.UTF_8); } }

    User newUser(String phone, String nickname) {
        check(phone != null && phone.matches("\\d{5,15}"), "手机号格式不正确");
        check(byPhoneOrNull(phone) == null, "该手机号已注册");
        User u = new User();
        u.id = ++seq; u.mobile = phone; u.nickname = nickname != null ? nickname : "用户" + phone.substring(phone.length() - 4);
        for (String k : NOTIFY) u.notify.put(k, true);
        users.put(u.id, u);
        Device own = device(phone, true); // the phone itself reports positions under its number
        own.owner = u.id; own.info.addProperty("plateNo", u.nickname); own.info.addProperty("productId", "");
        u.devices.add(phone);
        return u;
    }
    User byPhoneOrNull(String phone) {
        for (User u : users.values()) if (u.mobile.equals(phone)) return u;
        return null;
    }
    User byPhone(String phone) { User u = byPhoneOrNull(phone); check(u != null, "用户不存在"); return u; }
    Device device(String imei, boolean create) {
        Device d = devices.get(imei);
        if (d == null && create) { d = new Device(); d.imei = imei; d.info.addProperty("imei", imei); d.info.addProperty("crtTime", fmt(new Date())); devices.put(imei, d); }
        check(d != null, "设备不存在");
        return d;
    }
    /** The device, if this user sees it. */
    Device visible(User u, String imei) { check(imei != null && u.devices.contains(imei), "设备不存在或无权查看"); return device(imei, false); }
    static String plate(Device d) { return d.info.has("plateNo") && !d.info.get("plateNo").isJsonNull() ? d.info.get("plateNo").getAsString() : d.imei; }
    void member(User u, int days) { u.vipUntil = Math.max(u.vipUntil, System.currentTimeMillis()) + days * 86400000L; }

    Map<String, Object> issue(User u, String type) {
        for (Sock k : sockets) if (Objects.equals(k.uid(), u.id)) k.ws.send("otherLogin");
        Session s = new Session();
        s.token = UUID.randomUUID().toString().replace("-", ""); s.uid = u.id; s.type = type;
        s.expires = System.currentTimeMillis() + TOKEN_TTL * 1000;
        tokens.put(s.token, s);
        return map("expire", TOKEN_TTL, "token", s.token);
    }
    Session session(String token) {
        Session s = token == null ? null : tokens.get(token);
        return s != null && s.expires > System.currentTimeMillis() ? s : null;
    }
    static String hash(User u, String pw) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest((u.id + ":" + pw).getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** Last status of a device: the fields DeviceStatus and Device read. */
    Map<String, Object> status(Device d) {
        Map<String, Object> m = map("imei", d.imei, "alarmStatus", d.alarmStatus, "geofenceStatus", 0, "totalDistance", 0.0, "alarms", new String[0],
                "connectionStatus", System.currentTimeMillis() - d.signalAt < 600000 ? "online" : "offline",
                "signalUpdateTime", d.signalAt > 0 ? new Date(d.signalAt) : null, "speed", 0, "direction", 0, "blockStatus", 0);
        if (d.last != null) {
            m.putAll(fix(d.last));
            m.putAll(map("speed", (int) d.last.speed, "direction", (int) d.last.dir));
            if (d.alarmType != null) ((Map<String, Object>) m.get("attribute")).put("alarm", d.alarmType);
        }
        return m;
    }
    /** One fix as DevicePosition: the device's status with this fix's values, time and updateTime; its attributes under DevicePosition's name. */
    Map<String, Object> position(Device d, Pos p) {
        Map<String, Object> m = status(d);
        m.putAll(fix(p));
        m.put("attributes", m.remove("attribute"));
        m.putAll(map("speed", p.speed, "direction", p.dir, "time", new Date(p.t), "updateTime", new Date(p.t)));
        return m;
    }
    static Map<String, Object> fix(Pos p) {
        return map("latitude", p.lat, "longitude", p.lon, "attribute", new LinkedHashMap<>(p.attr), "positionUpdateTime", new Date(p.t),
                "lastUpdateTime", new Date(p.t), "blockStatus", Boolean.TRUE.equals(p.attr.get("blocked")) ? 1 : 0);
    }
    /** Pushes a DeviceMessage to every user who sees the device (and, when key is a notification setting, has it on). */
    void pushDevice(Device d, String type, String field, Object body, String key) {
        String text = GSON.toJson(map("serverTime", new Date(), "imei", d.imei, "messageType", type, field, body));
        for (User u : users.values())
            if (u.devices.contains(d.imei) && !Boolean.FALSE.equals(u.notify.get(key))) push(u.id, text);
    }
    void push(int uid, String text) { for (Sock k : sockets) if (Objects.equals(k.uid(), uid)) k.ws.send(text); }
    String store(Part p) {
        String name = p.filename == null ? "" : p.filename;
        String id = ++seq + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        files.put(id, p);
        return url() + "files/" + id;
    }

    // ---- routing ----

    void on(String key, Route r) { routes.put(key, r); }
    void pub(String key, Route r) { routes.put(key, r); open.add(key); }

    static final class Fail extends RuntimeException { final int code; Fail(int code, String msg) { super(msg); this.code = code; } }
    static void check(boolean ok, String msg) { if (!ok) throw new Fail(500, msg); }

    /** One request: query, path argument (the last segment of a ".../*" route), body, and the caller once the token is checked. */
    static final class Call {
        final RecordedRequest req; final HttpUrl url; final byte[] body; String arg; User user; Session session;
        Call(RecordedRequest req, byte[] body) { this.req = req; this.url = req.getRequestUrl(); this.body = body; }
        String q(String n) { return url.queryParameter(n); }
        String need(String n) { String v = q(n); check(v != null && !v.isEmpty(), "缺少参数 " + n); return v; }
        long num(String n, long def) { String v = q(n); return v == null || v.isEmpty() ? def : Long.parseLong(v); }
        List<String> all(String n) { List<String> l = new ArrayList<>(url.queryParameterValues(n)); l.removeAll(Collections.singleton(null)); return l; }
        JsonObject json() { return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject(); }
        String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null; }
        Map<String, Part> parts() throws IOException {
            Map<String, Part> m = new LinkedHashMap<>();
            try (MultipartReader r = new MultipartReader(ResponseBody.create(body, MediaType.get(req.getHeader("Content-Type"))))) {
                for (MultipartReader.Part p; (p = r.nextPart()) != null; ) {
                    Part x = new Part();
                    String cd = String.valueOf(p.headers().get("Content-Disposition"));
                    x.name = attr(cd, "name"); x.filename = attr(cd, "filename"); x.type = p.headers().get("Content-Type");
                    x.data = p.body().readByteArray();
                    m.put(x.name, x);
                }
            }
            return m;
        }
        static String attr(String cd, String key) { Matcher m = Pattern.compile("(?:^|;)\\s*" + key + "=\"([^\"]*)\"").matcher(cd); return m.find() ? m.group(1) : null; }
    }

    MockResponse handle(RecordedRequest r) {
        try { while (web.takeRequest(0, TimeUnit.SECONDS) != null) ; } catch (InterruptedException ignored) { } // keep no request log
        spy.accept(r);
        HttpUrl url = r.getRequestUrl();
        String path = url.encodedPath().substring(1);
        if (path.startsWith("api/websocket/")) return new MockResponse().withWebSocketUpgrade(new Sock(url.pathSegments().get(2)));
        Map<String, Object> env;
        int status = 200;
        try {
            Call c = new Call(r, body(r));
            String key = r.getMethod() + " " + path;
            Route route = routes.get(key);
            int slash = path.lastIndexOf('/');
            if (route == null && slash > 0) {
                key = r.getMethod() + " " + path.substring(0, slash) + "/*";
                route = routes.get(key);
                c.arg = URLDecoder.decode(path.substring(slash + 1), "UTF-8");
            }
            if (route == null) throw new Fail(404, "Not Found: " + r.getMethod() + " /" + path);
            Object data;
            synchronized (this) {
                c.session = session(r.getHeader("token"));
                if (!open.contains(key)) {
                    if (c.session == null) throw new Fail(401, "登录已失效，请重新登录");
                    c.user = users.get(c.session.uid);
                }
                data = route.run(c);
            }
            if (data instanceof MockResponse) return (MockResponse) data;
            env = map("code", 0, "msg", "success", "data", data);
        } catch (Fail e) {
            if (e.code == 404) status = 404;
            env = map("code", e.code, "msg", e.getMessage());
        } catch (Exception e) {
            env = map("code", 500, "msg", String.valueOf(e));
        }
        if (!Integer.valueOf(0).equals(env.get("code"))) System.out.println("[backend] " + r.getRequestLine() + " -> " + env.get("code") + " " + env.get("msg"));
        return respond(r, new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json;charset=UTF-8"), GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    static byte[] body(RecordedRequest r) throws IOException {
        Buffer b = r.getBody();
        return "gzip".equalsIgnoreCase(r.getHeader("Content-Encoding")) ? Okio.buffer(new GzipSource(b)).readByteArray() : b.readByteArray();
    }
    /** Gzips the body when the client accepts it, as the app's NetworkInterceptor asks. */
    static MockResponse respond(RecordedRequest r, MockResponse resp, byte[] bytes) {
        Buffer out = new Buffer();
        String accept = r.getHeader("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            try (BufferedSink s = Okio.buffer(new GzipSink(out))) { s.write(bytes); } catch (IOException e) { throw new IllegalStateException(e); }
            resp.setHeader("Content-Encoding", "gzip");
        } else out.write(bytes);
        return resp.setBody(out);
    }

    // ---- helpers ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    static String fmt(Date d) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d); }
    /** "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" (a whole day) or epoch millis; empty = open end. */
    static long time(String s, boolean end) {
        if (s == null || s.isEmpty()) return end ? Long.MAX_VALUE : 0;
        if (s.matches("\\d{9,}")) return Long.parseLong(s);
        boolean day = s.length() <= 10;
        try { return new SimpleDateFormat(day ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss").parse(s).getTime() + (day && end ? 86400000L - 1 : 0); }
        catch (ParseException e) { throw new Fail(500, "时间格式不正确: " + s); }
    }
    static Map<String, Object> page(List<?> all, long num, long size) {
        size = Math.max(1, size); num = Math.max(1, num);
        int total = all.size(), from = (int) Math.min(total, (num - 1) * size), to = (int) Math.min(total, from + size);
        return map("totalCount", total, "pageSize", size, "totalPage", (total + size - 1) / size, "currPage", num, "list", new ArrayList<>(all.subList(from, to)));
    }

    /** One WebSocket at api/websocket/&lt;id&gt;: asks for the token (again at each ping until it has a valid one), answers ping, and receives pushes once authenticated. */
    final class Sock extends WebSocketListener {
        final String id; volatile WebSocket ws; volatile String token;
        Sock(String id) { this.id = id; }
        Integer uid() { synchronized (BackendServer.this) { Session s = session(token); return s == null ? null : s.uid; } }
        @Override public void onOpen(WebSocket ws, Response r) { this.ws = ws; sockets.add(this); ws.send("needAuth"); }
        @Override public void onMessage(WebSocket ws, String text) {
            if ("ping".equals(text)) {
                ws.send("pong");
                if (uid() == null) ws.send("needAuth");
            } else if (text.startsWith("token:")) {
                token = text.substring(6).trim();
                Integer uid = uid();
                ws.send(uid != null ? "loginId:" + uid : "authError");
            } else if (uid() == null) ws.send("needAuth");
        }
        @Override public void onClosing(WebSocket ws, int code, String reason) { sockets.remove(this); ws.close(1000, null); }
        @Override public void onFailure(WebSocket ws, Throwable t, Response r) { sockets.remove(this); }
    }
}
