/*
 * Provides the app's Retrofit instance. On every call, get() pulls the Application, OkHttpClient
 * and Prefser from their providers and hands them to the static provideRetrofit. Because that
 * method ends in a new Retrofit.Builder().build(), each get() yields a separate Retrofit. The
 * Prefser feeds both the envelope handling in ResponseAdapterFactory and the base URL lookup.
 */
package app.di;

import android.app.Application;

import com.google.gson.GsonBuilder;

import java.util.Date;

import javax.inject.Provider;

import app.network.ResponseAdapterFactory;
import app.network.ServerSettings;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import storage.Prefser;

public final class RetrofitFactory implements Provider<Retrofit> {
  private final DataModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<Prefser> prefserProvider;

  public RetrofitFactory(DataModule module, Provider<Application> applicationProvider,
      Provider<OkHttpClient> clientProvider, Provider<Prefser> prefserProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.clientProvider = clientProvider;
    this.prefserProvider = prefserProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, applicationProvider.get(), clientProvider.get(), prefserProvider.get());
  }

  public static RetrofitFactory create(DataModule module, Provider<Application> applicationProvider,
      Provider<OkHttpClient> clientProvider, Provider<Prefser> prefserProvider) {
    return new RetrofitFactory(module, applicationProvider, clientProvider, prefserProvider);
  }

  /**
   * Answers are unwrapped from their code/msg/data envelope by ResponseAdapterFactory; calls
   * return Observables. The base URL is the one ServerSettings holds now.
   */
  public static Retrofit provideRetrofit(DataModule module, Application application, OkHttpClient client,
      Prefser prefser) {
    // Gson gets DateAdapter for java.util.Date values and ResponseAdapterFactory, which is given
    // the Prefser.
    GsonBuilder gson = new GsonBuilder()
        .registerTypeAdapter(Date.class, new DateAdapter())
        .registerTypeAdapterFactory(new ResponseAdapterFactory(prefser));
    // The base URL is read once, while this Retrofit is built, so a later change in ServerSettings
    // only takes effect in the Retrofit that the next get() builds. Retrofit rejects a base URL
    // whose path does not end in '/'.
    return new Retrofit.Builder()
        .baseUrl(ServerSettings.getBaseUrl(prefser))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson.create()))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build();
  }
}
