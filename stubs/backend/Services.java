// Replacement of the app's HTTP back end (not the real back end): user messages, friend invitations and shares,
// products, goods and orders (payment never completes here), guides, app config and the update check / APK upload.
package backend;

import static backend.BackendServer.*;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Services {
    static final List<Map<String, Object>> PRODUCTS = Arrays.asList(
            product("200", "W200", "有线GPS定位器"), product("210", "W210", "无线GPS定位器(带录音)"),
            product("20", "W20", "超长待机无线GPS定位器"), product("1", "JT808", "其他GPS设备(JT808协议)"));

    static final class Msg { String id, title, content, msgType, fromUserId, toUserId; Integer readStatus = 0; Date createTime = new Date(), updateTime = createTime; }
    static final class Share { String id; int from; Integer to; int status; }
    static final class Order {
        String id, goodsId, goodsName, goodsType, userId, payOrderId, channelId; Long amount; Integer status = 0;
        Map<String, Object> params; Date createTime = new Date(), updateTime = createTime;
    }

    final BackendServer s;
    final List<Msg> msgs = new ArrayList<>();
    final Map<String, Share> shares = new LinkedHashMap<>();
    final List<Map<String, Object>> goods = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Map<String, Object>> strategies = new ArrayList<>(); // guides, newest last
    Map<String, Object> update; // the version the update check answers with

    Services(BackendServer s) {
        this.s = s;
        goods.add(goods("1", "月度会员", 1990, 30));
        goods.add(goods("2", "年度会员", 19900, 365));
        String[][] conf = {{"business_emall", "business@example.com"}, {"business_phone", "400-000-0000"}, {"business_qq", "10000"},
                {"business_wx", "business_wx"}, {"wx_cs", "service_wx"}, {"wx_mp", "official_wx"},
                {"PERSONAL_GPS_OPEN_AD", "false"}, {"PERSONAL_GPS_ONEKEY_LOGIN", "false"}};
        for (String[] kv : conf) s.config.put(kv[0], kv[1]);

        s.on("GET sys/usermsg/mylist", c -> {
            List<Msg> l = new ArrayList<>();
            long from = time(c.q("startTime"), false), to = time(c.q("endTime"), true); // days the app picked; none = all
            for (Msg m : msgs) if (m.toUserId.equals(String.valueOf(c.user.id)) && m.createTime.getTime() >= from && m.createTime.getTime() <= to) l.add(m);
            Collections.reverse(l);
            return page(l, c.num("pageNum", 1), c.num("pageSize", 10));
        });
        s.on("GET sys/usermsg/info/*", this::msg);
        s.on("PUT sys/usermsg/read/*", c -> { Msg m = msg(c); m.readStatus = 1; m.updateTime = new Date(); return m; });
        s.on("DELETE sys/usermsg/delete/*", c -> { msgs.remove(msg(c)); return "success"; });

        s.on("POST sharemsg/inviteFriend", c -> { // the query names the friend's phone "imei"
            User to = s.byPhoneOrNull(c.need("imei"));
            check(to != null, "该用户未注册");
            check(to != c.user, "不能添加自己为好友");
            check(!c.user.devices.contains(to.mobile), "你们已经是好友");
            Share sh = share(String.valueOf(++s.seq), c.user, to.id);
            message(c.user.id, to.id, "REQUEST_ADD_FRIEND", c.user.nickname + "请求添加您为好友", GSON.toJson(map("shareId", sh.id)));
            s.push(to.id, "inviteFriend:" + c.user.id);
            return sh.id;
        });
        s.on("GET sharemsg/startShare", c -> share("share_wx" + ++s.seq, c.user, null).id); // the code the shared page puts on the clipboard
        s.on("GET sharemsg/info/*", c -> {
            Share sh = shares.get(c.arg);
            check(sh != null, "邀请不存在");
            User f = s.users.get(sh.from);
            return map("id", sh.id, "fromUserId", f.id, "nickName", f.nickname, "account", f.mobile, "avatar", f.avatar, "status", sh.status);
        });
        s.on("GET sharemsg/accept/*", c -> {
            Share sh = shares.get(c.arg);
            check(sh != null, "邀请不存在");
            check(sh.status == 0, "该邀请已处理");
            check(sh.to == null || sh.to == c.user.id, "无权处理该邀请");
            check(sh.from != c.user.id, "不能添加自己为好友");
            boolean ok = "true".equals(c.q("accept"));
            sh.status = ok ? 1 : 2;
            User f = s.users.get(sh.from);
            if (ok) { // friends see each other's phone
                f.devices.add(c.user.mobile);
                c.user.devices.add(f.mobile);
                s.push(f.id, "newFriend");
                s.push(c.user.id, "newFriend");
            }
            String id = message(c.user.id, f.id, ok ? "ACCEPT_ADD_FRIEND" : "REJECT_ADD_FRIEND", c.user.nickname + (ok ? "同意了您的好友请求" : "拒绝了您的好友请求"), "");
            s.push(f.id, "newMsg:" + id);
            return "success";
        });

        s.pub("GET product/ownerByUser", c -> PRODUCTS);
        s.pub("GET goods/list", c -> page(goods, c.num("pageNum", 1), c.num("pageSize", 10)));
        s.on("POST pay/createOrder", c -> {
            Map<String, Object> g = null;
            for (Map<String, Object> x : goods) if (x.get("id").equals(c.q("goodsId"))) g = x;
            check(g != null, "商品不存在");
            Order o = new Order();
            o.id = String.valueOf(++s.seq); o.goodsId = (String) g.get("id"); o.goodsName = (String) g.get("goodsName"); o.goodsType = (String) g.get("goodsType");
            o.amount = ((Double) g.get("amount")).longValue(); o.params = map("days", g.get("days")); o.userId = String.valueOf(c.user.id);
            orders.add(o);
            return o.id;
        });
        s.on("POST pay/payOrder", c -> { // answers the pending order's prepay data; nothing here ever completes the payment
            Order o = order(c.need("goodsOrderId"));
            check(o.userId.equals(String.valueOf(c.user.id)), "订单不存在");
            check(o.status == 0, "订单已支付");
            String channel = c.need("channelId");
            check(channel.equals("WX_APP") || channel.equals("ALIPAY_MOBILE"), "不支持的支付方式");
            o.channelId = channel; o.updateTime = new Date();
            // The Alipay order string here has only three fields and no app id or signature,
            // whereas Alipay's app SDK expects a signed order string.
            return channel.equals("WX_APP")
                    ? wxPrepay(o)
                    : "out_trade_no=" + o.id + "&total_amount=" + o.amount / 100.0 + "&subject=" + o.goodsName;
        });
        s.on("GET pay/goodsOrders", c -> {
            List<Order> l = new ArrayList<>();
            for (Order o : orders) if (o.userId.equals(String.valueOf(c.user.id))) l.add(o);
            if (!"asc".equalsIgnoreCase(c.q("sort"))) Collections.reverse(l);
            return page(l, c.num("pageNum", 1), c.num("pageSize", 10));
        });

        s.pub("GET strategy/list", c -> { // newest first
            List<Map<String, Object>> l = new ArrayList<>(strategies);
            Collections.reverse(l);
            return page(l, c.num("pageNum", 1), c.num("pageSize", 10));
        });

        s.pub("GET app/appConfig", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"business_emall", "business_phone", "business_qq", "business_wx", "wx_cs", "wx_mp"}) m.put(k, s.config.get(k));
            return m;
        });
        s.pub("GET sys/config/getConfig", c -> {
            check(s.config.containsKey(c.need("key")), "配置不存在");
            return s.config.get(c.q("key"));
        });
        s.pub("GET sys/appupdate/checkNewVersion", c -> {
            boolean newer = update != null && (Integer) update.get("versionCode") > c.num("verCode", 0)
                    && (!"true".equals(c.q("needRelease")) || update.get("releaseVersion").equals(1));
            if (!newer) throw new Fail(200, "当前已是最新版本"); // the app toasts a code-200 message
            Map<String, Object> m = new LinkedHashMap<>(update);
            m.put("packageName", c.q("pkg"));
            return m;
        });
        s.on("POST sys/appupdate/upload", c -> {
            Map<String, Part> parts = c.parts();
            Part file = null;
            for (Part p : parts.values()) if (p.filename != null) file = p;
            check(file != null && file.data.length > 0, "没有安装包");
            String note = parts.containsKey("note") ? parts.get("note").text() : "";
            int code = note.matches("\\d{1,9}") ? Integer.parseInt(note) : update == null ? 1 : (Integer) update.get("versionCode") + 1;
            update(code, note, note, parts.containsKey("forceUp") && parts.get("forceUp").text().contains("true"),
                    parts.containsKey("release") && parts.get("release").text().contains("true"));
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(file.data)) md5.append(String.format("%02x", b));
            update.putAll(map("downUrl", s.store(file), "md5", md5.toString(), "appFileSize", (long) file.data.length));
            return update.get("downUrl");
        });
    }

    static Map<String, Object> product(String id, String model, String desc) {
        return map("id", id, "manufacturer", "示例", "deviceModel", model, "protocol", "jt808", "deviceType", "gps", "commandType", "jt808", "deviceDesc", desc, "reg", "^\\d{10,15}$");
    }

    static Map<String, Object> goods(String id, String name, double cents, int days) {
        return map("id", id, "goodsName", name, "goodsSubject", "Pro会员" + days + "天", "goodsDetail", days + "天内查看好友轨迹，实时刷新位置",
                "goodsType", "vip", "amount", cents, "status", 1, "days", days, "createTime", fmt(new Date()));
    }

    /** WeChat's prepay keys for the order, signed (MD5 of the sorted key=value pairs) with the merchant key. */
    String wxPrepay(Order o) throws Exception {
        // The prepayid is made up here from the order id and signed with a fixed key, whereas in
        // WeChat Pay's app flow the prepay id comes from WeChat's unified order call.
        Map<String, Object> m = new java.util.TreeMap<>(map("appid", "wx_app", "partnerid", "merchant", "prepayid", "wx" + o.id, "package", "Sign=WXPay",
                "noncestr", Long.toHexString(s.random.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        StringBuilder text = new StringBuilder(), sign = new StringBuilder();
        for (Map.Entry<String, Object> e : m.entrySet()) text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        for (byte b : MessageDigest.getInstance("MD5").digest((text + "key=merchant_key").getBytes("UTF-8"))) sign.append(String.format("%02X", b));
        m.put("sign", sign.toString());
        return GSON.toJson(m);
    }

    void update(int code, String name, String note, boolean force, boolean release) {
        Map<String, Object> old = update;
        update = map("id", String.valueOf(++s.seq), "versionCode", code, "versionName", name, "modifyInfo", note,
                "forceUpdate", force ? 1 : 0, "releaseVersion", release ? 1 : 0, "uploadTime", new Date());
        if (old != null) for (String k : new String[]{"downUrl", "md5", "appFileSize"}) if (old.get(k) != null) update.put(k, old.get(k));
    }

    String message(int from, int to, String type, String title, String content) {
        Msg m = new Msg();
        m.id = String.valueOf(++s.seq); m.fromUserId = String.valueOf(from); m.toUserId = String.valueOf(to);
        m.msgType = type; m.title = title; m.content = content;
        msgs.add(m);
        if (type.equals("SYSTEM")) s.push(to, "newMsg:" + m.id);
        return m.id;
    }

    Msg msg(Call c) {
        for (Msg m : msgs) if (m.id.equals(c.arg) && m.toUserId.equals(String.valueOf(c.user.id))) return m;
        throw new Fail(500, "消息不存在");
    }

    Share share(String id, User from, Integer to) {
        Share sh = new Share();
        sh.id = id; sh.from = from.id; sh.to = to;
        shares.put(id, sh);
        return sh;
    }

    Order order(String id) {
        for (Order o : orders) if (o.id.equals(id)) return o;
        throw new Fail(500, "订单不存在");
    }

    void paid(String orderId) {
        Order o = order(orderId);
        check(o.status == 0, "订单已支付");
        o.status = 1; o.payOrderId = "PAY" + o.id; o.updateTime = new Date();
        s.member(s.users.get(Integer.valueOf(o.userId)), (Integer) o.params.get("days"));
    }
}
