/*
 * Every get() asks the provider for a ContentDbController and calls module.settingsPresenter with
 * it, with no caching in between, so each call reaches both the provider and the module again.
 */
package cl.lfi.cmo.di.modules;

import cl.lfi.cmo.db.controllers.ContentDbController;
import cl.lfi.cmo.ui.modules.settings.SettingsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SettingsPresenter from module.settingsPresenter, given the ContentDbController from
 * contentDbControllerProvider.
 */
public final class PresentersModule_SettingsPresenterFactory
    implements Factory<SettingsPresenter> {
  private final PresentersModule module;

  /**
   * Resolved only inside get(), once per call.
   */
  private final Provider<ContentDbController> contentDbControllerProvider;

  public PresentersModule_SettingsPresenterFactory(
      PresentersModule module, Provider<ContentDbController> contentDbControllerProvider) {
    this.module = module;
    this.contentDbControllerProvider = contentDbControllerProvider;
  }

  @Override
  public SettingsPresenter get() {
    // A null SettingsPresenter throws NullPointerException with the message below instead of
    // reaching the caller.
    return Preconditions.checkNotNull(
        module.settingsPresenter(contentDbControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry equal to the constructor, with the same argument order.
   */
  public static Factory<SettingsPresenter> create(
      PresentersModule module, Provider<ContentDbController> contentDbControllerProvider) {
    return new PresentersModule_SettingsPresenterFactory(module, contentDbControllerProvider);
  }
}
