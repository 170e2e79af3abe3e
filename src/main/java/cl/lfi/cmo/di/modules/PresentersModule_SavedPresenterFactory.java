/*
 * get() fetches a ContentDbController from its provider on each call and hands it to
 * module.savedPresenter; the same module instance serves every call for the factory's whole life.
 */
package cl.lfi.cmo.di.modules;

import cl.lfi.cmo.db.controllers.ContentDbController;
import cl.lfi.cmo.ui.modules.saved.SavedPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SavedPresenter from module.savedPresenter, given the ContentDbController from
 * contentDbControllerProvider.
 */
public final class PresentersModule_SavedPresenterFactory implements Factory<SavedPresenter> {
  private final PresentersModule module;

  /**
   * Held unresolved; no controller is requested until get() runs.
   */
  private final Provider<ContentDbController> contentDbControllerProvider;

  public PresentersModule_SavedPresenterFactory(
      PresentersModule module, Provider<ContentDbController> contentDbControllerProvider) {
    this.module = module;
    this.contentDbControllerProvider = contentDbControllerProvider;
  }

  @Override
  public SavedPresenter get() {
    // Nothing is kept between calls, and a null SavedPresenter from the module throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.savedPresenter(contentDbControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SavedPresenter> create(
      PresentersModule module, Provider<ContentDbController> contentDbControllerProvider) {
    return new PresentersModule_SavedPresenterFactory(module, contentDbControllerProvider);
  }
}
