/*
 * Creates the AppUpdateApi through ServiceProxyFactory, so its method calls pass through the given
 * ApiInvocationHandler; each call builds a new factory and a new proxy.
 */
package app.di;

import app.api.AppUpdateApi;
import app.network.ApiInvocationHandler;
import app.network.ServiceProxyFactory;

import retrofit2.Retrofit;

/**
 * The network part of the object graph; its providers are the factories and *ApiModule classes of
 * this package.
 */
public final class DataModule {

    public AppUpdateApi provideAppUpdateApi(Retrofit retrofit, ApiInvocationHandler handler) {
        return new ServiceProxyFactory(retrofit, handler).create(AppUpdateApi.class);
    }
}
