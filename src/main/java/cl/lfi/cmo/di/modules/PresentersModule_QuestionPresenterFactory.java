/*
 * Each get() call first pulls a LessonsController from the provider, then passes it to
 * module.questionPresenter, so the controller's own binding decides whether presenters share one
 * controller.
 */
package cl.lfi.cmo.di.modules;

import cl.lfi.cmo.api.controllers.LessonsController;
import cl.lfi.cmo.ui.modules.lessons.questions.QuestionPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies QuestionPresenter from module.questionPresenter, given the LessonsController from
 * lessonsControllerProvider.
 */
public final class PresentersModule_QuestionPresenterFactory
    implements Factory<QuestionPresenter> {
  private final PresentersModule module;

  /**
   * Held unresolved here; no controller is asked for until get() runs.
   */
  private final Provider<LessonsController> lessonsControllerProvider;

  public PresentersModule_QuestionPresenterFactory(
      PresentersModule module, Provider<LessonsController> lessonsControllerProvider) {
    this.module = module;
    this.lessonsControllerProvider = lessonsControllerProvider;
  }

  @Override
  public QuestionPresenter get() {
    // No result is cached in this class; a null from the module throws NullPointerException
    // carrying the message below.
    return Preconditions.checkNotNull(
        module.questionPresenter(lessonsControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor; both take the module first, then the provider.
   */
  public static Factory<QuestionPresenter> create(
      PresentersModule module, Provider<LessonsController> lessonsControllerProvider) {
    return new PresentersModule_QuestionPresenterFactory(module, lessonsControllerProvider);
  }
}
