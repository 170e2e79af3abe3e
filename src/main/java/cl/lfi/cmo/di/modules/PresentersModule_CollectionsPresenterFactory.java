/*
 * Creates a CollectionsPresenter by resolving a ContentsController and passing it to
 * PresentersModule.collectionsPresenter; that controller is itself built from a ContentsApi and
 * Preferences by the controller factories.
 */
package cl.lfi.cmo.di.modules;

import cl.lfi.cmo.api.controllers.ContentsController;
import cl.lfi.cmo.ui.modules.collections.CollectionsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentersModule_CollectionsPresenterFactory implements Factory<CollectionsPresenter> {
  private final PresentersModule module;

  private final Provider<ContentsController> contentsControllerProvider;

  public PresentersModule_CollectionsPresenterFactory(
      PresentersModule module, Provider<ContentsController> contentsControllerProvider) {
    this.module = module;
    this.contentsControllerProvider = contentsControllerProvider;
  }

  @Override
  public CollectionsPresenter get() {
    // The controller provider is read on each call, so whether two get() calls see the same
    // controller depends on that provider; a null from the module is turned into an exception.
    return Preconditions.checkNotNull(
        module.collectionsPresenter(contentsControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CollectionsPresenter> create(
      PresentersModule module, Provider<ContentsController> contentsControllerProvider) {
    return new PresentersModule_CollectionsPresenterFactory(module, contentsControllerProvider);
  }
}
