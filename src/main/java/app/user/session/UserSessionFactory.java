/*
 * Builds MemCacheInfo objects for an injection graph. get() asks both providers for a Prefser and
 * a Context and passes them to newInstance. Each call therefore yields a fresh session that
 * reloads saved user info and permissions.
 */
package app.user.session;

import android.content.Context;

import javax.inject.Provider;

import storage.Prefser;

public final class UserSessionFactory implements Provider<MemCacheInfo> {
  public final Provider<Prefser> prefsProvider;
  public final Provider<Context> contextProvider;

  @Override
  public MemCacheInfo get() {
    // A new object on every call; nothing here caches or shares the session between callers.
    return newInstance(prefsProvider.get(), contextProvider.get());
  }

  public UserSessionFactory(Provider<Prefser> prefsProvider, Provider<Context> contextProvider) {
    this.prefsProvider = prefsProvider;
    this.contextProvider = contextProvider;
  }

  public static UserSessionFactory create(Provider<Prefser> prefsProvider, Provider<Context> contextProvider) {
    return new UserSessionFactory(prefsProvider, contextProvider);
  }

  public static MemCacheInfo newInstance(Prefser prefs, Context context) {
    return new MemCacheInfo(prefs, context);
  }
}
