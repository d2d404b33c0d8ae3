/*
 * Provider for UserApi. get() takes a Retrofit and an ApiInvocationHandler from their providers
 * and passes them to provideUserApi. That method builds the interface through a new
 * ServiceProxyFactory, the same path that PayApiModule and ProductApiModule follow.
 */
package app.di;

import javax.inject.Provider;

import app.api.UserApi;
import app.network.ApiInvocationHandler;
import app.network.ServiceProxyFactory;
import retrofit2.Retrofit;

public final class UserApiFactory implements Provider<UserApi> {
  private final DataModule module;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<ApiInvocationHandler> handlerProvider;

  public UserApiFactory(DataModule module, Provider<Retrofit> retrofitProvider,
      Provider<ApiInvocationHandler> handlerProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public UserApi get() {
    // Both providers are queried, and a new ServiceProxyFactory is made, on every call to get().
    return provideUserApi(module, retrofitProvider.get(), handlerProvider.get());
  }

  public static UserApiFactory create(DataModule module, Provider<Retrofit> retrofitProvider,
      Provider<ApiInvocationHandler> handlerProvider) {
    return new UserApiFactory(module, retrofitProvider, handlerProvider);
  }

  public static UserApi provideUserApi(DataModule module, Retrofit retrofit, ApiInvocationHandler handler) {
    return new ServiceProxyFactory(retrofit, handler).create(UserApi.class);
  }
}
