/*
 * Builds the OkHttpClient from the header interceptor and a session holder. get reads all three
 * providers on each call and hands them to provideHttpClient, which builds a new client every
 * time. Interceptors run in the order added on the way out and in reverse on the way back, so a
 * response reaches the gzip response interceptor first.
 */
package app.di;

import javax.inject.Provider;

import app.api.token.TokenState;
import app.network.NetworkInterceptor;
import okhttp3.OkHttpClient;
import user.session.SessionHolder;

public final class HttpClientFactory implements Provider<OkHttpClient> {
  private final DataModule module;
  private final Provider<NetworkInterceptor> interceptorProvider;
  private final Provider<TokenState> tokenStateProvider;
  private final Provider<SessionHolder> sessionHolderProvider;

  public HttpClientFactory(DataModule module, Provider<NetworkInterceptor> interceptorProvider,
      Provider<TokenState> tokenStateProvider, Provider<SessionHolder> sessionHolderProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.tokenStateProvider = tokenStateProvider;
    this.sessionHolderProvider = sessionHolderProvider;
  }

  @Override
  public OkHttpClient get() {
    // The providers are read here, when get is called, not when the factory is built.
    return provideHttpClient(module, interceptorProvider.get(), tokenStateProvider.get(), sessionHolderProvider.get());
  }

  public static HttpClientFactory create(DataModule module, Provider<NetworkInterceptor> interceptorProvider,
      Provider<TokenState> tokenStateProvider, Provider<SessionHolder> sessionHolderProvider) {
    return new HttpClientFactory(module, interceptorProvider, tokenStateProvider, sessionHolderProvider);
  }

  /**
   * Common headers and token first; then request bodies gzipped when the session holder says so,
   * and gzipped responses unpacked (the header interceptor asks for gzip itself, so OkHttp leaves
   * them packed).
   */
  public static OkHttpClient provideHttpClient(DataModule module, NetworkInterceptor interceptor,
      TokenState tokenState, SessionHolder sessionHolder) {
    // The header interceptor sees each request before its body is gzipped, and the response
    // interceptor, added last, unpacks the body before the two earlier ones see it.
    return new OkHttpClient.Builder()
        .addInterceptor(interceptor)
        .addInterceptor(new NetworkInterceptor.GzipRequestInterceptor(sessionHolder))
        .addInterceptor(new NetworkInterceptor.GzipResponseInterceptor())
        .build();
  }
}
