/*
 * Sets a ChangeLanguajeDialogFragment's preferences from a Provider fixed at construction; create
 * only wraps the constructor, and injectMembers throws on a null fragment before asking the
 * provider.
 */
package com.raldavia.triviapolis.ui.modules.changeLanguage;

import cl.lfi.cmo.utils.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the Preferences from preferencesProvider into
 * ChangeLanguajeDialogFragment.preferences.
 */
public final class ChangeLanguajeDialogFragment_MembersInjector
    implements MembersInjector<ChangeLanguajeDialogFragment> {
  private final Provider<Preferences> preferencesProvider;

  /**
   * A null provider is stored without complaint and fails only at injection.
   */
  public ChangeLanguajeDialogFragment_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(ChangeLanguajeDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again and overwrites the field with its result.
    instance.preferences = preferencesProvider.get();
  }

  public static MembersInjector<ChangeLanguajeDialogFragment> create(
      Provider<Preferences> preferencesProvider) {
    return new ChangeLanguajeDialogFragment_MembersInjector(preferencesProvider);
  }
}
