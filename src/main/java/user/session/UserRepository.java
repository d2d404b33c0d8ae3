package user.session;

import com.brimevex.gps.api.entity.UserInfo;

import com.app.common.util.RxUtils;
import app.api.UserApi;
import com.app.main.api.request.LoginRequest;
import app.api.model.TokenInfo;
import com.app.main.cache.MemCacheInfo;
import storage.PacketSink;

import m.n.c.h_2;
import s.r_2;

/**
 * Keeps the token, expiry and user info in the storage sink and memory cache in step with the user
 * api calls.
 */
public final class UserRepository {

    public PacketSink prefser;
    public UserApi userApi;
    public MemCacheInfo memCacheInfo;

    /**
     * Storage keys. Logout removes the first three, while the guid flag is left in place.
     */
    public final String tokenKey = "token";
    public final String expireKey = "expire";
    public final String userInfoKey = "userInfo";
    public final String guidKey = "guid";

    public UserRepository() {
    }

    /**
     * Token, expiry and user info are removed only inside the callback attached to the logout
     * call, and the memory cache is cleared with them.
     */
    public final k.c.a.b.e_2<?> logout() {
        k.c.a.b.e_2<?> observable = getUserApi().logout()
                .g(RxUtils.rxSchedulerHelper())
                .j(new k.c.a.e.c<r_2<String>>() {
                    @Override
                    public final void accept(r_2<String> string) {
                        getPrefser().remove(getTokenKey());
                        getPrefser().remove(getExpireKey());
                        getPrefser().remove(getUserInfoKey());
                        getMemCacheInfo().clear();
                    }
                });
        return observable;
    }

    /**
     * The wrappers below pass either password or smsCodeMethod as null. Token and expiry are
     * stored in the first callback, before getUserInfo is requested in the next step.
     */
    public final k.c.a.b.e_2<UserInfo> login(String mobile, String password, String smsCodeMethod) {
        k.c.a.b.e_2<UserInfo> observable = getUserApi()
                // 8 marks the fourth constructor argument as defaulted
                .login(new LoginRequest(mobile, smsCodeMethod, password, null, 8, null))
                .j(new k.c.a.e.c<TokenInfo>() {
                    @Override
                    public final void accept(TokenInfo tokenInfo) {
                        getPrefser().put(getExpireKey(), tokenInfo.getExpire());
                        getPrefser().put(getTokenKey(), tokenInfo.getToken());
                    }
                }).p(new k.c.a.e.d_2<TokenInfo, k.c.a.b.e_2<? extends UserInfo>>() {
                    @Override
                    public k.c.a.b.e_2<? extends UserInfo> apply(TokenInfo t) {
                        return getUserApi().getUserInfo();
                    }
                }).j(new k.c.a.e.c<UserInfo>() {
                    @Override
                    public final void accept(UserInfo it) {
                        // only a user with an id is cached
                        boolean valid = it.getUser().getUserId().length() > 0;
                        // A user with an empty id is not cached, but the token stored earlier
                        // stays.
                        if (valid) {
                            getPrefser().put(getUserInfoKey(), it);
                            getMemCacheInfo().updateUser(it);
                        }
                    }
                }).g(RxUtils.rxSchedulerHelper());
        return observable;
    }

    public final k.c.a.b.e_2<UserInfo> loginWithSmsCode(String mobile, String smsCode) {
        // The code goes in the smsCodeMethod slot, and password is null.
        return login(mobile, null, smsCode);
    }

    public final k.c.a.b.e_2<UserInfo> loginWithPassword(String mobile, String pwd) {
        return login(mobile, pwd, null);
    }

    /**
     * Writes to storage only; the memory cache is not updated here.
     */
    public final void saveUserInfo(UserInfo userInfo) {
        getPrefser().put(getUserInfoKey(), userInfo);
    }

    /**
     * Uses guidKey directly; logout never clears this flag.
     */
    public final void resetGuidFlag() {
        getPrefser().put(guidKey, false);
    }

    /**
     * Unlike login, stores the result and updates the cache without checking the user id.
     */
    public final k.c.a.b.e_2<UserInfo> refreshUserInfo() {
        k.c.a.b.e_2<UserInfo> observable = getUserApi().getUserInfo()
                .g(RxUtils.rxSchedulerHelper())
                .j(new k.c.a.e.c<UserInfo>() {
                    @Override
                    public final void accept(UserInfo it) {
                        getPrefser().put(getUserInfoKey(), it);
                        MemCacheInfo memCacheInfo = getMemCacheInfo();
                        h_2.b(it, "it");
                        memCacheInfo.updateUser(it);
                    }
                });
        return observable;
    }

    /**
     * Same token-then-user-info sequence as login; the fourth argument to the phone login call is
     * passed as null.
     */
    public final k.c.a.b.e_2<UserInfo> loginWithWxPhone(String openId, String phone, String smsCode, String wxAk) {
        h_2.c(openId, "openId");
        h_2.c(phone, "phone");
        h_2.c(smsCode, "smsCode");
        h_2.c(wxAk, "wxAk");
        k.c.a.b.e_2<UserInfo> observable = getUserApi()
                .wxLoginWithPhone(openId, wxAk, phone, null, smsCode)
                .j(new k.c.a.e.c<TokenInfo>() {
                    @Override
                    public final void accept(TokenInfo tokenInfo) {
                        getPrefser().put(getExpireKey(), tokenInfo.getExpire());
                        getPrefser().put(getTokenKey(), tokenInfo.getToken());
                    }
                }).p(new k.c.a.e.d_2<TokenInfo, k.c.a.b.e_2<? extends UserInfo>>() {
                    @Override
                    public k.c.a.b.e_2<? extends UserInfo> apply(TokenInfo t) {
                        return getUserApi().getUserInfo();
                    }
                }).j(new k.c.a.e.c<UserInfo>() {
                    @Override
                    public final void accept(UserInfo it) {
                        boolean valid = it.getUser().getUserId().length() > 0;
                        if (valid) {
                            getPrefser().put(getUserInfoKey(), it);
                            getMemCacheInfo().updateUser(it);
                        }
                    }
                }).g(RxUtils.rxSchedulerHelper());
        return observable;
    }

    public final PacketSink getPrefser() {
        return prefser;
    }

    public final String getTokenKey() {
        return tokenKey;
    }

    public final String getExpireKey() {
        return expireKey;
    }

    public final String getUserInfoKey() {
        return userInfoKey;
    }

    public final UserApi getUserApi() {
        return userApi;
    }

    public final MemCacheInfo getMemCacheInfo() {
        return memCacheInfo;
    }

}
