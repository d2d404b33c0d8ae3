package app.network;

import android.content.Context;

import app.user.session.MemCacheInfo;

/**
 * Provides static setters that write a Context and a token store into NetworkInterceptor's public
 * fields.
 */
public final class NetworkInterceptorInjector {
    public static void injectContext(NetworkInterceptor object, Context context) {
        object.context = context;
    }

    public static void injectTokenStore(NetworkInterceptor object, MemCacheInfo tokenStore) {
        object.tokenStore = tokenStore;
    }
}
