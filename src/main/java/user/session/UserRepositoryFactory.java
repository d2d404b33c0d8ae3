package user.session;

import app.api.UserApi;
import com.app.main.cache.MemCacheInfo;
import storage.PacketSink;

public final class UserRepositoryFactory implements l.a.a {
  public final l.a.a<UserApi>  userApiProvider;
  public final l.a.a<PacketSink>  prefserProvider;
  public final l.a.a<MemCacheInfo>  memCacheInfoProvider;

  public UserRepositoryFactory(l.a.a<UserApi>  userApiProvider,  l.a.a<PacketSink>  prefserProvider,  l.a.a<MemCacheInfo>  memCacheInfoProvider) {
    this.userApiProvider = userApiProvider;
    this.prefserProvider = prefserProvider;
    this.memCacheInfoProvider = memCacheInfoProvider;
  }

  public static UserRepositoryFactory create( l.a.a<UserApi>  userApiProvider,  l.a.a<PacketSink>  prefserProvider,  l.a.a<MemCacheInfo>  memCacheInfoProvider) {    return new UserRepositoryFactory(userApiProvider, prefserProvider, memCacheInfoProvider);
  }

  /**
   * Returns a repository whose api, storage and cache fields are null until injected.
   */
  public static UserRepository newInstance() {
            return new UserRepository();
  }

  @Override
  public UserRepository get() {
    UserRepository instance = newInstance();
    UserRepositoryInjector.setUserApi(instance, userApiProvider.get());
    UserRepositoryInjector.setPrefser(instance, prefserProvider.get());
    UserRepositoryInjector.setMemCacheInfo(instance, memCacheInfoProvider.get());
    return instance;
  }

}
