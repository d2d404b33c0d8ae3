/*
 * Builds the DeviceApi implementation as a proxy from ServiceProxyFactory, so its calls pass
 * through the given ApiInvocationHandler.
 */
package app.di;

import app.api.DeviceApi;
import app.network.ApiInvocationHandler;
import app.network.ServiceProxyFactory;
import retrofit2.Retrofit;

public final class DeviceApiModule {

  public static DeviceApi provideDeviceApi(DataModule module, Retrofit retrofit, ApiInvocationHandler handler) {
    return new ServiceProxyFactory(retrofit, handler).create(DeviceApi.class);
  }
}
