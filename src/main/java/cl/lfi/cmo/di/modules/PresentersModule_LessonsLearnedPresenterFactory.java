/*
 * Produces a LessonsLearnedPresenter: get() resolves a LessonsController, a type the controller
 * factories build from Preferences and a LessonsApi, and passes it to
 * PresentersModule.lessonsLearnedPresenter.
 */
package cl.lfi.cmo.di.modules;

import cl.lfi.cmo.api.controllers.LessonsController;
import cl.lfi.cmo.ui.modules.lessons.learned.LessonsLearnedPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentersModule_LessonsLearnedPresenterFactory
    implements Factory<LessonsLearnedPresenter> {
  private final PresentersModule module;

  private final Provider<LessonsController> lessonsControllerProvider;

  /**
   * The module and provider are stored as given; neither is checked here, so a null argument only
   * fails when get() dereferences it.
   */
  public PresentersModule_LessonsLearnedPresenterFactory(
      PresentersModule module, Provider<LessonsController> lessonsControllerProvider) {
    this.module = module;
    this.lessonsControllerProvider = lessonsControllerProvider;
  }

  @Override
  public LessonsLearnedPresenter get() {
    // checkNotNull either returns the presenter unchanged or throws with the message below, so
    // callers never receive null from this method.
    return Preconditions.checkNotNull(
        module.lessonsLearnedPresenter(lessonsControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LessonsLearnedPresenter> create(
      PresentersModule module, Provider<LessonsController> lessonsControllerProvider) {
    return new PresentersModule_LessonsLearnedPresenterFactory(module, lessonsControllerProvider);
  }
}
