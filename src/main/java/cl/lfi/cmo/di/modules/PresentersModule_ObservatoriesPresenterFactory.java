/*
 * Supplies an ObservatoriesPresenter: get() resolves a ContentsController from its provider, hands
 * it to PresentersModule.observatoriesPresenter and refuses a null result.
 */
package cl.lfi.cmo.di.modules;

import cl.lfi.cmo.api.controllers.ContentsController;
import cl.lfi.cmo.ui.modules.observatories.ObservatoriesPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentersModule_ObservatoriesPresenterFactory
    implements Factory<ObservatoriesPresenter> {
  private final PresentersModule module;

  private final Provider<ContentsController> contentsControllerProvider;

  /**
   * Construction resolves nothing; the controller is requested from its provider only once get()
   * runs.
   */
  public PresentersModule_ObservatoriesPresenterFactory(
      PresentersModule module, Provider<ContentsController> contentsControllerProvider) {
    this.module = module;
    this.contentsControllerProvider = contentsControllerProvider;
  }

  @Override
  public ObservatoriesPresenter get() {
    // A null from observatoriesPresenter throws NullPointerException carrying the message below;
    // otherwise the presenter is returned as is.
    return Preconditions.checkNotNull(
        module.observatoriesPresenter(contentsControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create is equivalent to calling the constructor with the same two arguments.
   */
  public static Factory<ObservatoriesPresenter> create(
      PresentersModule module, Provider<ContentsController> contentsControllerProvider) {
    return new PresentersModule_ObservatoriesPresenterFactory(module, contentsControllerProvider);
  }
}
