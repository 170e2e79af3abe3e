/*
 * Assembles the HomePresenter, the presenter here with the most inputs: it needs Preferences, a
 * LessonsController, a ContentsController and a ContentDbController, so it draws on both the
 * Retrofit-based controllers and the database-backed one. get() resolves all four from their
 * providers, hands them to PresentersModule.homePresenter, then checks the result for null.
 */
package cl.lfi.cmo.di.modules;

import cl.lfi.cmo.api.controllers.ContentsController;
import cl.lfi.cmo.api.controllers.LessonsController;
import cl.lfi.cmo.db.controllers.ContentDbController;
import cl.lfi.cmo.ui.modules.home.HomePresenter;
import cl.lfi.cmo.utils.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentersModule_HomePresenterFactory implements Factory<HomePresenter> {
  private final PresentersModule module;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<LessonsController> lessonsControllerProvider;

  private final Provider<ContentsController> contentsControllerProvider;

  private final Provider<ContentDbController> contentDbControllerProvider;

  /**
   * Parameter order here, in create and in the homePresenter call is preferences, lessons
   * controller, contents controller, database controller; all four types differ, so the compiler
   * rejects any swap between them.
   */
  public PresentersModule_HomePresenterFactory(
      PresentersModule module,
      Provider<Preferences> preferencesProvider,
      Provider<LessonsController> lessonsControllerProvider,
      Provider<ContentsController> contentsControllerProvider,
      Provider<ContentDbController> contentDbControllerProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.lessonsControllerProvider = lessonsControllerProvider;
    this.contentsControllerProvider = contentsControllerProvider;
    this.contentDbControllerProvider = contentDbControllerProvider;
  }

  @Override
  public HomePresenter get() {
    // Arguments are evaluated left to right, so Preferences is resolved first and the
    // ContentDbController last; if one provider throws, the later ones are never asked and
    // homePresenter is not called.
    return Preconditions.checkNotNull(
        module.homePresenter(
            preferencesProvider.get(),
            lessonsControllerProvider.get(),
            contentsControllerProvider.get(),
            contentDbControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomePresenter> create(
      PresentersModule module,
      Provider<Preferences> preferencesProvider,
      Provider<LessonsController> lessonsControllerProvider,
      Provider<ContentsController> contentsControllerProvider,
      Provider<ContentDbController> contentDbControllerProvider) {
    // create is a plain pass-through to the constructor and adds no checks of its own.
    return new PresentersModule_HomePresenterFactory(
        module,
        preferencesProvider,
        lessonsControllerProvider,
        contentsControllerProvider,
        contentDbControllerProvider);
  }
}
