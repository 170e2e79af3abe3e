/*
 * Fills a SettingsFragment's presenter and preferences from two Providers fixed at construction;
 * create only wraps the constructor, and injectMembers rejects a null fragment before asking
 * either provider.
 */
package cl.lfi.cmo.ui.modules.settings;

import cl.lfi.cmo.utils.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects SettingsFragment's settingsPresenter and preferences from their providers.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsPresenter> settingsPresenterProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * A null provider is stored without complaint and fails only when injectMembers calls it.
   */
  public SettingsFragment_MembersInjector(
      Provider<SettingsPresenter> settingsPresenterProvider,
      Provider<Preferences> preferencesProvider) {
    this.settingsPresenterProvider = settingsPresenterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter comes first, as in the component's create call, although SettingsFragment
    // declares preferences first.
    instance.settingsPresenter = settingsPresenterProvider.get();
    // If the presenter's provider throws, this line never runs and preferences keeps its old
    // value.
    instance.preferences = preferencesProvider.get();
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsPresenter> settingsPresenterProvider,
      Provider<Preferences> preferencesProvider) {
    return new SettingsFragment_MembersInjector(settingsPresenterProvider, preferencesProvider);
  }
}
