// Replacement of the app's HTTP back end (not the real back end): users, SMS codes, log-in, tokens, profile,
// WeChat binding and the uploaded files it serves.
package backend;

import static backend.BackendServer.*;

import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

final class Accounts {
    final BackendServer s;
    final Map<String, String> wxTokens = new HashMap<>(); // openId -> access token given by wxLogin

    Accounts(BackendServer s) {
        this.s = s;
        s.pub("POST sys/login", this::login);
        s.on("POST sys/logout", c -> { s.tokens.remove(c.session.token); return "success"; });
        s.pub("POST sys/mobLogin", c -> { throw new Fail(500, "一键登录不可用，请使用短信验证码登录"); });
        s.pub("GET sms/send", this::sendSms);
        s.pub("PUT app/user/forgetPassword", c -> {
            JsonObject b = c.json();
            String phone = c.str(b, "mobile");
            User u = s.byPhone(phone);
            code(phone, "forget", c.str(b, "code"));
            return password(u, c.str(b, "password"));
        });
        s.on("PUT app/user/password", c -> {
            JsonObject b = c.json();
            code(c.user.mobile, "reset", c.str(b, "code"));
            return password(c.user, c.str(b, "password"));
        });
        s.on("PUT app/user/setPassword", c -> {
            check(c.user.pw.isEmpty(), "密码已设置，请用验证码修改");
            return password(c.user, c.str(c.json(), "password"));
        });
        s.pub("POST wxapp/user/wxLogin", c -> {
            // WeChat's own exchange accepts each code once and gives one account the same openId
            // for every code, but here each distinct code is its own account and may be used
            // again.
            String openId = openId(c.need("code"));
            String ak = Long.toHexString(s.random.nextLong());
            wxTokens.put(openId, ak);
            User u = byOpenId(openId);
            Map<String, Object> m = map("wxOpenId", openId, "bindPhone", u != null, "wxtoken", ak);
            if (u != null) m.putAll(s.issue(u, "wx")); // bound: logged in; unbound: no token, the app goes to binding
            return m;
        });
        s.pub("POST wxapp/user/wxLoginWithPhone", c -> {
            String openId = c.need("openId"), phone = c.need("phone"), pw = c.q("password");
            check(c.need("wxAk").equals(wxTokens.get(openId)), "微信授权已失效，请重新登录");
            User u = s.byPhoneOrNull(phone);
            if (pw != null) check(u != null && u.pw.equals(hash(u, pw)), "账号或密码不正确");
            else code(phone, "login", c.q("smsCode"));
            if (u == null) u = s.newUser(phone, null);
            check(u.openId == null || u.openId.equals(openId), "该手机号已绑定其他微信");
            check(byOpenId(openId) == null || byOpenId(openId) == u, "该微信已绑定其他账号");
            u.openId = openId;
            return s.issue(u, "wx");
        });
        s.on("POST wxapp/user/bindWx", c -> {
            String openId = openId(c.need("code"));
            check(byOpenId(openId) == null || byOpenId(openId) == c.user, "该微信已绑定其他账号");
            c.user.openId = openId;
            return "success";
        });
        s.on("POST wxapp/user/unBindWx", c -> {
            check(c.user.openId != null, "未绑定微信");
            c.user.openId = null;
            return "success";
        });
        // the app reads this as a plain Object, which Gson hands over whole: the ids stand under the envelope's "data"
        s.on("GET wxinfo/myinfo", c -> map("appAppid", c.user.openId == null ? "" : c.user.openId, "mpAppid", ""));
        s.on("GET sys/user/info", c -> map("loginType", c.session.type, "device", c.user.mobile, "user", user(c.user, true)));
        s.on("PUT sys/user/editNickname", c -> { c.user.nickname = c.need("nickName"); return true; });
        s.on("POST sys/user/uploadAvatar", c -> {
            Part p = c.parts().get("avatar");
            check(p != null && p.data.length > 0, "请选择头像");
            return c.user.avatar = s.store(p);
        });
        s.on("POST app/oss/upload", c -> {
            for (Part p : c.parts().values()) if (p.filename != null) return s.store(p);
            throw new Fail(500, "没有文件");
        });
        s.on("PUT app/user/avatar", c -> { c.user.avatar = c.need("avatar"); return true; });
        s.on("GET sys/user/findUser", c -> {
            User u = s.byPhoneOrNull(c.need("phone"));
            return u == null ? null : map("user", user(u, false)); // no such user: success with no data
        });
        s.pub("GET files/*", c -> {
            Part p = s.files.get(c.arg);
            if (p == null) throw new Fail(404, "Not Found");
            return respond(c.req, new MockResponse().setHeader("Content-Type", p.type == null ? "application/octet-stream" : p.type), p.data);
        });
    }

    Object login(Call c) {
        JsonObject b = c.json();
        String phone = c.str(b, "username"), pw = c.str(b, "password");
        User u = s.byPhoneOrNull(phone);
        if (pw != null) {
            check(u != null && !u.pw.isEmpty() && u.pw.equals(hash(u, pw)), "账号或密码不正确");
            return s.issue(u, "password");
        }
        code(phone, "login", c.str(b, "smsCode"));
        return s.issue(u != null ? u : s.newUser(phone, null), "sms"); // an unknown phone registers, with no password yet
    }

    Object sendSms(Call c) {
        String phone = c.need("mobile"), type = c.need("type");
        check(Arrays.asList("login", "forget", "regist", "reset").contains(type), "验证码类型不正确");
        check(phone.matches("1\\d{10}"), "手机号格式不正确");
        User u = s.byPhoneOrNull(phone);
        check(u != null || !type.equals("forget") && !type.equals("reset"), "该手机号未注册");
        check(u == null || !type.equals("regist"), "该手机号已注册");
        String code = String.format("%06d", s.random.nextInt(1000000));
        s.smsCodes.put(phone + "|" + type, new Object[]{code, System.currentTimeMillis() + 300000});
        s.lastSms.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + " (" + type + "): " + code);
        return true;
    }

    /** Checks (and uses up) the code last sent to that phone for that purpose; valid 5 minutes. A log-in code that
     * the app's SMS SDK had sent is checked (and used up) with that SMS service instead. */
    void code(String phone, String type, String code) {
        if (type.equals("login") && cn.smssdk.SMSSDK.verify("86", phone, code)) return;
        Object[] sent = s.smsCodes.get(phone + "|" + type);
        check(sent != null && sent[0].equals(code) && (Long) sent[1] > System.currentTimeMillis(), "验证码错误或已过期");
        s.smsCodes.remove(phone + "|" + type);
    }

    boolean password(User u, String pw) {
        check(pw != null && pw.length() >= 6, "密码至少6位");
        u.pw = hash(u, pw);
        return true;
    }

    /** A WeChat authorization code stands for one WeChat account: the same code gives the same openId. */
    static String openId(String code) { return "wx-" + code; }

    User byOpenId(String openId) {
        for (User u : s.users.values()) if (openId.equals(u.openId)) return u;
        return null;
    }

    /** User JSON; others' view leaves out the password and membership. */
    static Map<String, Object> user(User u, boolean own) {
        Map<String, Object> m = map("userId", u.id, "username", u.mobile, "nickname", u.nickname, "mobile", u.mobile,
                "avatar", u.avatar, "avatarUrl", u.avatar, "status", 1, "createTime", fmt(u.created));
        if (own) m.putAll(map("password", u.pw, "vip", u.vipUntil > System.currentTimeMillis() ? 1 : 0, "wxUnionId", u.openId,
                "vipExpireDate", u.vipUntil > 0 ? fmt(new java.util.Date(u.vipUntil)) : null));
        return m;
    }
}
