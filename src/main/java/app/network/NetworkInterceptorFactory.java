package app.network;

import android.content.Context;

import app.cache.MemCacheInfo;

import l.a.a;

/**
 * Builds a new NetworkInterceptor on every get(), filling context and tokenStore from the
 * providers at that moment.
 */
public final class NetworkInterceptorFactory implements a {
    public final a<Context> contextProvider;

    public final a<MemCacheInfo> configProvider;

    public NetworkInterceptorFactory(
            a<Context> contextProvider,
            a<MemCacheInfo> configProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public NetworkInterceptor get() {
        NetworkInterceptor instance = newInstance();
        NetworkInterceptorInjector.injectContext(instance, contextProvider.get());
        NetworkInterceptorInjector.injectTokenStore(instance, configProvider.get());
        return instance;
    }

    public static NetworkInterceptorFactory create(
            a<Context> contextProvider,
            a<MemCacheInfo> configProvider) {
        return new NetworkInterceptorFactory(contextProvider, configProvider);
    }

    /**
     * Returns an instance with no fields set. Callers must inject tokenStore before it handles a
     * request.
     */
    public static NetworkInterceptor newInstance() {
        return new NetworkInterceptor();
    }
}
