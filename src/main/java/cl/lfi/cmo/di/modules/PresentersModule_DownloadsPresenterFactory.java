/*
 * Builds a DownloadsPresenter from a ContentDbController, the same input type the content
 * presenter factory uses, by handing the resolved controller to
 * PresentersModule.downloadsPresenter.
 */
package cl.lfi.cmo.di.modules;

import cl.lfi.cmo.db.controllers.ContentDbController;
import cl.lfi.cmo.ui.modules.downloads.DownloadsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentersModule_DownloadsPresenterFactory
    implements Factory<DownloadsPresenter> {
  private final PresentersModule module;

  private final Provider<ContentDbController> contentDbControllerProvider;

  /**
   * The constructor only keeps its arguments and create simply calls it, so no dependency is
   * resolved until get().
   */
  public PresentersModule_DownloadsPresenterFactory(
      PresentersModule module, Provider<ContentDbController> contentDbControllerProvider) {
    this.module = module;
    this.contentDbControllerProvider = contentDbControllerProvider;
  }

  @Override
  public DownloadsPresenter get() {
    // The order is: resolve the controller, call the module, then null-check the result; each
    // get() repeats all three steps.
    return Preconditions.checkNotNull(
        module.downloadsPresenter(contentDbControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DownloadsPresenter> create(
      PresentersModule module, Provider<ContentDbController> contentDbControllerProvider) {
    return new PresentersModule_DownloadsPresenterFactory(module, contentDbControllerProvider);
  }
}
