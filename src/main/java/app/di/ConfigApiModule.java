/*
 * Builds the ConfigApi implementation as a proxy from ServiceProxyFactory, so its calls pass
 * through the given ApiInvocationHandler.
 */
package app.di;

import app.api.ConfigApi;
import app.network.ApiInvocationHandler;
import app.network.ServiceProxyFactory;
import retrofit2.Retrofit;

public final class ConfigApiModule {

  public static ConfigApi provideConfigApi(DataModule module, Retrofit retrofit, ApiInvocationHandler handler) {
    return new ServiceProxyFactory(retrofit, handler).create(ConfigApi.class);
  }
}
