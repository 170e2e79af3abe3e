/*
 * Sets a SplashActivity's preferences from a Provider fixed at construction; create only wraps the
 * constructor, and injectMembers throws on a null activity before asking the provider.
 */
package cl.lfi.cmo.ui.modules.splash;

import cl.lfi.cmo.utils.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the Preferences from preferencesProvider into SplashActivity.preferences.
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<Preferences> preferencesProvider;

  public SplashActivity_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again and overwrites the field, so the activity holds
    // whatever it returned last.
    instance.preferences = preferencesProvider.get();
  }

  public static MembersInjector<SplashActivity> create(Provider<Preferences> preferencesProvider) {
    return new SplashActivity_MembersInjector(preferencesProvider);
  }
}
