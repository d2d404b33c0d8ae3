/*
 * Builds NetworkInterceptor instances as a javax.inject Provider. On each get() it constructs a
 * new interceptor and then fills its Context and token store with fresh values taken from the two
 * providers.
 */
package app.network;

import android.content.Context;

import app.user.session.MemCacheInfo;

import javax.inject.Provider;

public final class NetworkInterceptorFactory implements Provider<NetworkInterceptor> {
    public final Provider<Context> contextProvider;

    public final Provider<MemCacheInfo> configProvider;

    public NetworkInterceptorFactory(
            Provider<Context> contextProvider,
            Provider<MemCacheInfo> configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public NetworkInterceptor get() {
        // Both injections run before the instance is returned, so a caller never sees the token
        // store unset, unless the provider itself returns null.
        NetworkInterceptor instance = newInstance();
        NetworkInterceptorInjector.injectContext(instance, contextProvider.get());
        NetworkInterceptorInjector.injectTokenStore(instance, configProvider.get());
        return instance;
    }

    public static NetworkInterceptorFactory create(
            Provider<Context> contextProvider,
            Provider<MemCacheInfo> configProvider) {
        return new NetworkInterceptorFactory(contextProvider, configProvider);
    }

    public static NetworkInterceptor newInstance() {
        return new NetworkInterceptor();
    }
}
