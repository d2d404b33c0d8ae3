/*
 * Assigns UserRepository's three service fields one by one. Each setter touches a separate field,
 * so the order in which the factory calls them has no effect on the result.
 */
package user.session;

import app.api.UserApi;
import app.user.session.MemCacheInfo;
import storage.Prefser;

public final class UserRepositoryInjector {
  public static void setUserApi(UserRepository instance, UserApi userApi) {
        instance. userApi = userApi;
      }

  public static void setPrefser(UserRepository instance, Prefser prefser) {
        instance. prefser = prefser;
      }

  public static void setMemCacheInfo(UserRepository instance, MemCacheInfo memCacheInfo) {
        instance. memCacheInfo = memCacheInfo;
      }
}
