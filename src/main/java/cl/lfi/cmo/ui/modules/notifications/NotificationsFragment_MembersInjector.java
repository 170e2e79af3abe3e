/*
 * Each injectMembers call fills two fields, the presenter and then the preferences, each from a
 * single get() on its provider. The injector stores only providers, so each injection can yield
 * new objects if the bindings are unscoped.
 */
package cl.lfi.cmo.ui.modules.notifications;

import cl.lfi.cmo.utils.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects NotificationsFragment's notificationsPresenter and preferences from their providers.
 */
public final class NotificationsFragment_MembersInjector
    implements MembersInjector<NotificationsFragment> {
  private final Provider<NotificationsPresenter> notificationsPresenterProvider;

  private final Provider<Preferences> preferencesProvider;

  public NotificationsFragment_MembersInjector(
      Provider<NotificationsPresenter> notificationsPresenterProvider,
      Provider<Preferences> preferencesProvider) {
    this.notificationsPresenterProvider = notificationsPresenterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(NotificationsFragment instance) {
    // Checked before either provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.notificationsPresenter = notificationsPresenterProvider.get();
    // Set after the presenter, so a failing presenter provider leaves preferences unassigned.
    instance.preferences = preferencesProvider.get();
  }

  public static MembersInjector<NotificationsFragment> create(
      Provider<NotificationsPresenter> notificationsPresenterProvider,
      Provider<Preferences> preferencesProvider) {
    // Same argument order as the constructor: presenter provider, then preferences provider.
    return new NotificationsFragment_MembersInjector(
        notificationsPresenterProvider, preferencesProvider);
  }
}
