/*
 * Builds the MessageApi implementation as a proxy from ServiceProxyFactory, so its calls pass
 * through the given ApiInvocationHandler.
 */
package app.di;

import app.api.MessageApi;
import app.network.ApiInvocationHandler;
import app.network.ServiceProxyFactory;
import retrofit2.Retrofit;

public final class MessageApiModule {

  public static MessageApi provideMessageApi(DataModule module, Retrofit retrofit, ApiInvocationHandler handler) {
    return new ServiceProxyFactory(retrofit, handler).create(MessageApi.class);
  }
}
