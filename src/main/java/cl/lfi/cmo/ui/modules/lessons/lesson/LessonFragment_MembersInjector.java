/*
 * injectMembers rejects a null fragment, then asks the provider once and stores the presenter,
 * overwriting any earlier value.
 */
package cl.lfi.cmo.ui.modules.lessons.lesson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the LessonPresenter from lessonPresenterProvider into LessonFragment.lessonPresenter.
 */
public final class LessonFragment_MembersInjector implements MembersInjector<LessonFragment> {
  private final Provider<LessonPresenter> lessonPresenterProvider;

  /**
   * The provider is kept unresolved until injection, for the injector's whole lifetime.
   */
  public LessonFragment_MembersInjector(Provider<LessonPresenter> lessonPresenterProvider) {
    this.lessonPresenterProvider = lessonPresenterProvider;
  }

  @Override
  public void injectMembers(LessonFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether fragments share a presenter depends on its
    // binding.
    instance.lessonPresenter = lessonPresenterProvider.get();
  }

  public static MembersInjector<LessonFragment> create(
      Provider<LessonPresenter> lessonPresenterProvider) {
    return new LessonFragment_MembersInjector(lessonPresenterProvider);
  }
}
