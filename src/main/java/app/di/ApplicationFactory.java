/*
 * Wraps AppModule as a Provider of Application: every get call asks the module again, with no
 * caching.
 */
package app.di;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ApplicationFactory implements Provider<Application> {
  private final AppModule module;

  public ApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static ApplicationFactory create(AppModule module) {
    return new ApplicationFactory(module);
  }

  public static Application provideApplication(AppModule instance) {
    // checkNotNull throws NullPointerException with this message when getApplication returns null.
    return Preconditions.checkNotNull(instance.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
