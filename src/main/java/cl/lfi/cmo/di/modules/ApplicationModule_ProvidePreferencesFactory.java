/*
 * Supplies Preferences by resolving the Application from its provider and handing it to
 * ApplicationModule.providePreferences, failing fast if that returns null. Preferences is an input
 * to the contents, lessons and scientists controller factories and to the home presenter factory.
 */
package cl.lfi.cmo.di.modules;

import android.app.Application;

import cl.lfi.cmo.utils.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePreferencesFactory implements Factory<Preferences> {
  private final ApplicationModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationModule_ProvidePreferencesFactory(
      ApplicationModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Preferences get() {
    // The Application is fetched on every get(), after construction, so its provider must be able
    // to return it by the time Preferences is first requested.
    return Preconditions.checkNotNull(
        module.providePreferences(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Preferences> create(
      ApplicationModule module, Provider<Application> applicationProvider) {
    return new ApplicationModule_ProvidePreferencesFactory(module, applicationProvider);
  }
}
