package cl.lfi.cmo.di.modules;

import cl.lfi.cmo.api.controllers.ContentsController;
import cl.lfi.cmo.api.controllers.LessonsController;
import cl.lfi.cmo.db.controllers.ContentDbController;
import cl.lfi.cmo.ui.modules.search.SearchPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SearchPresenter from the content database controller and the contents and lessons
 * controllers.
 */
public final class PresentersModule_SearchPresenterFactory implements Factory<SearchPresenter> {
  /**
   * Nothing here caches the presenter, so each get calls module.searchPresenter again with three
   * freshly fetched controllers.
   */
  private final PresentersModule module;

  private final Provider<ContentDbController> contentDbControllerProvider;

  private final Provider<ContentsController> contentsControllerProvider;

  private final Provider<LessonsController> lessonsControllerProvider;

  /**
   * The providers must keep this order, db controller, contents controller, lessons controller, to
   * line up with create and module.searchPresenter.
   */
  public PresentersModule_SearchPresenterFactory(
      PresentersModule module,
      Provider<ContentDbController> contentDbControllerProvider,
      Provider<ContentsController> contentsControllerProvider,
      Provider<LessonsController> lessonsControllerProvider) {
    this.module = module;
    this.contentDbControllerProvider = contentDbControllerProvider;
    this.contentsControllerProvider = contentsControllerProvider;
    this.lessonsControllerProvider = lessonsControllerProvider;
  }

  @Override
  public SearchPresenter get() {
    // The three providers are asked in the order written on every call; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.searchPresenter(
            contentDbControllerProvider.get(),
            contentsControllerProvider.get(),
            lessonsControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The three provider types differ, so passing them out of order fails to compile instead of
   * wiring the wrong controller.
   */
  public static Factory<SearchPresenter> create(
      PresentersModule module,
      Provider<ContentDbController> contentDbControllerProvider,
      Provider<ContentsController> contentsControllerProvider,
      Provider<LessonsController> lessonsControllerProvider) {
    // The returned factory holds no state beyond these references, so several factories built from
    // the same providers behave the same.
    return new PresentersModule_SearchPresenterFactory(
        module, contentDbControllerProvider, contentsControllerProvider, lessonsControllerProvider);
  }
}
