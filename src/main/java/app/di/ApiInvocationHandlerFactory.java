/*
 * Builds an ApiInvocationHandler from a Retrofit, a Prefser and a TokenState. get takes one value
 * from each provider on every call and passes them to provideApiInvocationHandler. Whether a
 * handler is shared therefore depends on the providers and on whatever wraps this factory.
 */
package app.di;

import javax.inject.Provider;

import app.api.token.TokenState;
import app.network.ApiInvocationHandler;
import retrofit2.Retrofit;
import storage.Prefser;

public final class ApiInvocationHandlerFactory implements Provider<ApiInvocationHandler> {
  private final DataModule module;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<Prefser> prefserProvider;
  private final Provider<TokenState> tokenStateProvider;

  public ApiInvocationHandlerFactory(DataModule module, Provider<Retrofit> retrofitProvider,
      Provider<Prefser> prefserProvider, Provider<TokenState> tokenStateProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.prefserProvider = prefserProvider;
    this.tokenStateProvider = tokenStateProvider;
  }

  @Override
  public ApiInvocationHandler get() {
    // The providers are read only here, when get is called, not when the factory is built.
    return provideApiInvocationHandler(module, retrofitProvider.get(), prefserProvider.get(), tokenStateProvider.get());
  }

  public static ApiInvocationHandlerFactory create(DataModule module, Provider<Retrofit> retrofitProvider,
      Provider<Prefser> prefserProvider, Provider<TokenState> tokenStateProvider) {
    return new ApiInvocationHandlerFactory(module, retrofitProvider, prefserProvider, tokenStateProvider);
  }

  public static ApiInvocationHandler provideApiInvocationHandler(DataModule module, Retrofit retrofit,
      Prefser prefser, TokenState tokenState) {
    // Each call makes a new handler, which holds the same TokenState object it was given.
    return new ApiInvocationHandler(retrofit, prefser, tokenState);
  }
}
