/*
 * Produces a ContentPresenter by passing a ContentDbController, obtained from its provider when
 * get() runs, to PresentersModule.contentPresenter. Its only input is the database-backed
 * controller type, not any Retrofit-based api or controller.
 */
package cl.lfi.cmo.di.modules;

import cl.lfi.cmo.db.controllers.ContentDbController;
import cl.lfi.cmo.ui.modules.content.fragment.ContentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentersModule_ContentPresenterFactory implements Factory<ContentPresenter> {
  private final PresentersModule module;

  private final Provider<ContentDbController> contentDbControllerProvider;

  public PresentersModule_ContentPresenterFactory(
      PresentersModule module, Provider<ContentDbController> contentDbControllerProvider) {
    this.module = module;
    this.contentDbControllerProvider = contentDbControllerProvider;
  }

  @Override
  public ContentPresenter get() {
    // A null presenter from the module makes checkNotNull throw NullPointerException with the
    // message below instead of handing null to the caller.
    return Preconditions.checkNotNull(
        module.contentPresenter(contentDbControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentPresenter> create(
      PresentersModule module, Provider<ContentDbController> contentDbControllerProvider) {
    return new PresentersModule_ContentPresenterFactory(module, contentDbControllerProvider);
  }
}
