/*
 * Builds SessionHolder instances as a javax.inject Provider. get() creates an empty holder, pulls
 * a Prefser and a Context from the two providers, and assigns them through SessionHolderInjector.
 * Each get() call makes a new holder and asks both providers again, so whether holders share a
 * Prefser or Context depends on how those providers scope their values.
 */
package user.session;

import android.content.Context;

import javax.inject.Provider;

import storage.Prefser;

public final class SessionHolderFactory implements Provider<SessionHolder> {
  public final Provider<Prefser>  prefserProvider;
  public final Provider<Context>  contextProvider;

  public SessionHolderFactory(Provider<Prefser>  prefserProvider,  Provider<Context>  contextProvider) {
    this.prefserProvider = prefserProvider;
    this.contextProvider = contextProvider;
  }

  public static SessionHolderFactory create( Provider<Prefser>  prefserProvider,  Provider<Context>  contextProvider) {    return new SessionHolderFactory(prefserProvider, contextProvider);
  }

  public static SessionHolder newInstance() {
            return new SessionHolder();
  }

  @Override
  public SessionHolder get() {
    SessionHolder instance = newInstance();
    SessionHolderInjector.setPrefser(instance, prefserProvider.get());
    SessionHolderInjector.setContext(instance, contextProvider.get());
    return instance;
  }

}
