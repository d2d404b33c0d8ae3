/*
 * Assigns SessionHolder's public fields from outside, so the factory can fill a holder after its
 * no-argument constructor has run.
 */
package user.session;

import android.content.Context;

import storage.Prefser;

public final class SessionHolderInjector {
  public static void setPrefser(SessionHolder instance, Prefser prefser) {
        instance. prefser = prefser;
      }

  public static void setContext(SessionHolder instance, Context context) {
        instance. context = context;
      }
}
