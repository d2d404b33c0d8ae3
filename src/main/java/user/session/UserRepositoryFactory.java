/*
 * Builds a UserRepository as a javax.inject Provider. get() creates an empty repository, then
 * fills its UserApi, Prefser and MemCacheInfo from the three providers through
 * UserRepositoryInjector. The repository's constructor takes no arguments, so these fields are set
 * after construction. Each get() returns a fresh instance and asks every provider again, so any
 * sharing of services comes from the providers' own scoping.
 */
package user.session;

import app.api.UserApi;
import app.user.session.MemCacheInfo;
import javax.inject.Provider;

import storage.Prefser;

public final class UserRepositoryFactory implements Provider<UserRepository> {
  public final Provider<UserApi>  userApiProvider;
  public final Provider<Prefser>  prefserProvider;
  public final Provider<MemCacheInfo>  memCacheInfoProvider;

  public UserRepositoryFactory(Provider<UserApi>  userApiProvider,  Provider<Prefser>  prefserProvider,  Provider<MemCacheInfo>  memCacheInfoProvider) {
    this.userApiProvider = userApiProvider;
    this.prefserProvider = prefserProvider;
    this.memCacheInfoProvider = memCacheInfoProvider;
  }

  public static UserRepositoryFactory create( Provider<UserApi>  userApiProvider,  Provider<Prefser>  prefserProvider,  Provider<MemCacheInfo>  memCacheInfoProvider) {    return new UserRepositoryFactory(userApiProvider, prefserProvider, memCacheInfoProvider);
  }

  public static UserRepository newInstance() {
            return new UserRepository();
  }

  @Override
  public UserRepository get() {
    // If any provider yields null, the repository's methods throw a NullPointerException when they
    // reach that field.
    UserRepository instance = newInstance();
    UserRepositoryInjector.setUserApi(instance, userApiProvider.get());
    UserRepositoryInjector.setPrefser(instance, prefserProvider.get());
    UserRepositoryInjector.setMemCacheInfo(instance, memCacheInfoProvider.get());
    return instance;
  }

}
