/*
 * Builds the AppConfigApi implementation as a proxy from ServiceProxyFactory, so its calls pass
 * through the given ApiInvocationHandler.
 */
package app.di;

import app.api.AppConfigApi;
import app.network.ApiInvocationHandler;
import app.network.ServiceProxyFactory;
import retrofit2.Retrofit;

public final class AppConfigApiModule {

  public static AppConfigApi provideAppConfigApi(DataModule module, Retrofit retrofit, ApiInvocationHandler handler) {
    return new ServiceProxyFactory(retrofit, handler).create(AppConfigApi.class);
  }
}
