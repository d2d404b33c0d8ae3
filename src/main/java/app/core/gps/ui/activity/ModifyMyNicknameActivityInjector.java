/*
 * Static setters that DaggerAppComponent calls to give a ModifyMyNicknameActivity its UserApi,
 * MemCacheInfo and UserRepository, one plain field write each.
 */
package app.core.gps.ui.activity;

import app.api.UserApi;
import app.user.session.MemCacheInfo;
import com.brimevex.gps.ui.activity.ModifyMyNicknameActivity;
import user.session.UserRepository;

/** Sets the injected fields of ModifyMyNicknameActivity (DaggerAppComponent calls these). */
public final class ModifyMyNicknameActivityInjector {
    /**
     * The UserApi goes into nicknameRepository and the MemCacheInfo into userStore; only the
     * UserRepository keeps its own name.
     */
    public static void injectUserApi(ModifyMyNicknameActivity instance, UserApi value) {
        instance.nicknameRepository = value;
    }

    public static void injectMemCacheInfo(ModifyMyNicknameActivity instance, MemCacheInfo value) {
        instance.userStore = value;
    }

    public static void injectUserRepository(ModifyMyNicknameActivity instance, UserRepository value) {
        instance.userRepository = value;
    }
}
