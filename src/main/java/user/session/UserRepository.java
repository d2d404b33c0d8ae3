/*
 * Handles sign-in, sign-out and profile refresh against UserApi, keeping the token, expiry and
 * UserInfo in Prefser and the user in MemCacheInfo. Each login variant sends credentials to get a
 * TokenInfo and stores its token and expiry. It then chains a getUserInfo request and caches the
 * result when the userId is positive. The userApi, prefser and memCacheInfo fields start null.
 * They are filled by UserRepositoryInjector when the repository is built through
 * UserRepositoryFactory, and every method here needs them set first.
 */
package user.session;

import com.brimevex.gps.api.entity.UserInfo;

import app.util.RxUtil;
import app.api.UserApi;
import app.account.vo.LoginRequest;
import app.api.model.TokenInfo;
import app.user.session.MemCacheInfo;
import storage.Prefser;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

public final class UserRepository {

    public Prefser prefser;
    public UserApi userApi;
    public MemCacheInfo memCacheInfo;

    /**
     * These are Prefser keys. logout removes the first three but leaves guidKey, which in this
     * class is written only by resetGuidFlag.
     */
    public final String tokenKey = "token";
    public final String expireKey = "expire";
    public final String userInfoKey = "userInfo";
    public final String guidKey = "guid";

    public UserRepository() {
    }

    /**
     * Calls the logout endpoint and, for each response, deletes the stored token, expiry and user
     * info and clears the in-memory session. The cleanup sits in doOnNext, so a request that ends
     * in error removes nothing locally. Because the stream carries Retrofit Response objects, an
     * HTTP error status still arrives as an item and still triggers the cleanup.
     */
    public final Observable<?> logout() {
        Observable<?> observable = getUserApi().logout()
                .compose(RxUtil.applySchedulers())
                .doOnNext(new Consumer<Response<String>>() {
                    @Override
                    public final void accept(Response<String> string) {
                        getPrefser().remove(getTokenKey());
                        getPrefser().remove(getExpireKey());
                        getPrefser().remove(getUserInfoKey());
                        getMemCacheInfo().clearSession();
                    }
                });
        return observable;
    }

    /**
     * Both login wrappers below funnel into this method and pass null for either password or
     * smsCodeMethod. The steps are: token request, save the token and expiry, fetch UserInfo,
     * cache it. An error at any step ends the stream, so a failed profile fetch leaves the new
     * token saved but no user info stored.
     */
    public final Observable<UserInfo> login(String mobile, String password, String smsCodeMethod) {
        // LoginRequest takes smsCodeMethod second and password third, which differs from this
        // method's parameter order.
        Observable<UserInfo> observable = getUserApi()
                // from is left out (null)
                .login(new LoginRequest(mobile, smsCodeMethod, password, null))
                .doOnNext(new Consumer<TokenInfo>() {
                    @Override
                    public final void accept(TokenInfo tokenInfo) {
                        // Runs for each emitted TokenInfo before flatMap starts the profile
                        // request.
                        getPrefser().put(getExpireKey(), tokenInfo.getExpire());
                        getPrefser().put(getTokenKey(), tokenInfo.getToken());
                    }
                }).flatMap(new Function<TokenInfo, Observable<? extends UserInfo>>() {
                    @Override
                    public Observable<? extends UserInfo> apply(TokenInfo t) {
                        // The TokenInfo argument is unused, so the profile request takes no input
                        // from it.
                        return getUserApi().getUserInfo();
                    }
                }).doOnNext(new Consumer<UserInfo>() {
                    @Override
                    public final void accept(UserInfo it) {
                        // only a user with an id is cached
                        boolean valid = it.getUser().userId > 0;
                        // For example, a userId of 0 or -1 skips both caches, but that UserInfo
                        // still reaches the subscriber.
                        if (valid) {
                            getPrefser().put(getUserInfoKey(), it);
                            getMemCacheInfo().setUserInfo(it);
                        }
                    }
                }).compose(RxUtil.applySchedulers());
        return observable;
    }

    /**
     * The password slot is null, so the request carries the code as smsCodeMethod with no
     * password.
     */
    public final Observable<UserInfo> loginWithSmsCode(String mobile, String smsCode) {
        return login(mobile, null, smsCode);
    }

    /**
     * The SMS slot is null, so the request carries only the password.
     */
    public final Observable<UserInfo> loginWithPassword(String mobile, String pwd) {
        return login(mobile, pwd, null);
    }

    /**
     * Writes only to Prefser; MemCacheInfo keeps whatever user it already held, unlike
     * refreshUserInfo, which updates both.
     */
    public final void saveUserInfo(UserInfo userInfo) {
        getPrefser().put(getUserInfoKey(), userInfo);
    }

    /**
     * Overwrites any earlier guid value with false.
     */
    public final void resetGuidFlag() {
        getPrefser().put(guidKey, false);
    }

    /**
     * Stores the fetched profile in both Prefser and MemCacheInfo with no userId check, so unlike
     * the login paths a user whose id is 0 or less is cached too.
     */
    public final Observable<UserInfo> refreshUserInfo() {
        Observable<UserInfo> observable = getUserApi().getUserInfo()
                .compose(RxUtil.applySchedulers())
                .doOnNext(new Consumer<UserInfo>() {
                    @Override
                    public final void accept(UserInfo it) {
                        getPrefser().put(getUserInfoKey(), it);
                        MemCacheInfo memCacheInfo = getMemCacheInfo();
                        Intrinsics.checkNotNullExpressionValue(it, "it");
                        memCacheInfo.setUserInfo(it);
                    }
                });
        return observable;
    }

    /**
     * Follows the same token-then-profile chain as login but uses wxLoginWithPhone. All four
     * arguments are null-checked before any request is built.
     */
    public final Observable<UserInfo> loginWithWxPhone(String openId, String phone, String smsCode, String wxAk) {
        Intrinsics.checkNotNullParameter(openId, "openId");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(smsCode, "smsCode");
        Intrinsics.checkNotNullParameter(wxAk, "wxAk");
        // wxAk is passed second and phone third, and the fourth argument is always null here.
        Observable<UserInfo> observable = getUserApi()
                .wxLoginWithPhone(openId, wxAk, phone, null, smsCode)
                .doOnNext(new Consumer<TokenInfo>() {
                    @Override
                    public final void accept(TokenInfo tokenInfo) {
                        getPrefser().put(getExpireKey(), tokenInfo.getExpire());
                        getPrefser().put(getTokenKey(), tokenInfo.getToken());
                    }
                }).flatMap(new Function<TokenInfo, Observable<? extends UserInfo>>() {
                    @Override
                    public Observable<? extends UserInfo> apply(TokenInfo t) {
                        return getUserApi().getUserInfo();
                    }
                }).doOnNext(new Consumer<UserInfo>() {
                    @Override
                    public final void accept(UserInfo it) {
                        boolean valid = it.getUser().userId > 0;
                        if (valid) {
                            getPrefser().put(getUserInfoKey(), it);
                            getMemCacheInfo().setUserInfo(it);
                        }
                    }
                }).compose(RxUtil.applySchedulers());
        return observable;
    }

    /**
     * Returns null until UserRepositoryInjector.setPrefser has run, and the methods above reach
     * Prefser through here.
     */
    public final Prefser getPrefser() {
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
