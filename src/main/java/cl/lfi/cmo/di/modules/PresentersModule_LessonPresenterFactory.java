/*
 * Supplies a LessonPresenter by passing the LessonsController from its provider to
 * PresentersModule.lessonPresenter, turning a null return into a NullPointerException.
 */
package cl.lfi.cmo.di.modules;

import cl.lfi.cmo.api.controllers.LessonsController;
import cl.lfi.cmo.ui.modules.lessons.lesson.LessonPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentersModule_LessonPresenterFactory implements
    Factory<LessonPresenter> {
  private final PresentersModule module;

  private final Provider<LessonsController> lessonsControllerProvider;

  /**
   * The same LessonsController type also feeds the lessons-learned and home presenter factories;
   * this presenter needs nothing else.
   */
  public PresentersModule_LessonPresenterFactory(
      PresentersModule module, Provider<LessonsController> lessonsControllerProvider) {
    this.module = module;
    this.lessonsControllerProvider = lessonsControllerProvider;
  }

  @Override
  public LessonPresenter get() {
    // The controller is fetched on every get() call, never at construction, and no presenter is
    // kept between calls.
    return Preconditions.checkNotNull(
        module.lessonPresenter(lessonsControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LessonPresenter> create(
      PresentersModule module, Provider<LessonsController> lessonsControllerProvider) {
    return new PresentersModule_LessonPresenterFactory(module, lessonsControllerProvider);
  }
}
