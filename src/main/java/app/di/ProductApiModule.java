/*
 * Builds the ProductApi client by handing the Retrofit instance and ApiInvocationHandler to a new
 * ServiceProxyFactory and creating the interface from it.
 */
package app.di;

import app.api.ProductApi;
import app.network.ApiInvocationHandler;
import app.network.ServiceProxyFactory;
import retrofit2.Retrofit;

public final class ProductApiModule {

  public static ProductApi provideProductApi(DataModule module, Retrofit retrofit, ApiInvocationHandler handler) {
    return new ServiceProxyFactory(retrofit, handler).create(ProductApi.class);
  }
}
