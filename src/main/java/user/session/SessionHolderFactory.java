package user.session;

import android.content.Context;

import storage.PacketSink;

public final class SessionHolderFactory implements l.a.a {
  public final l.a.a<PacketSink>  prefserProvider;
  public final l.a.a<Context>  contextProvider;

  public SessionHolderFactory(l.a.a<PacketSink>  prefserProvider,  l.a.a<Context>  contextProvider) {
    this.prefserProvider = prefserProvider;
    this.contextProvider = contextProvider;
  }

  public static SessionHolderFactory create( l.a.a<PacketSink>  prefserProvider,  l.a.a<Context>  contextProvider) {    return new SessionHolderFactory(prefserProvider, contextProvider);
  }

  /**
   * Returns a bare holder; prefser and context stay null until the injector sets them.
   */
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
