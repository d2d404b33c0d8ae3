/*
 * Dagger provider of Prefser. get() resolves a Context from its provider and passes it, with the
 * AppModule, to the static providePrefser, which asks the module for the instance and throws if it
 * returns null. The constructor and create() are two equivalent ways to obtain a factory.
 */
package app.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import storage.Prefser;

public final class PrefserFactory implements Provider<Prefser> {
  /**
   * Supplies the providePrefser method that builds each instance.
   */
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public PrefserFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Prefser get() {
    // Resolves the context on each call, and the module builds a new Prefser each time, so
    // every get() returns a distinct instance.
    return providePrefser(module, contextProvider.get());
  }

  public static PrefserFactory create(AppModule module, Provider<Context> contextProvider) {
    return new PrefserFactory(module, contextProvider);
  }

  /**
   * A null context throws inside the module before this check runs.
   */
  public static Prefser providePrefser(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.providePrefser(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
