/*
 * Each injectMembers call asks the provider once and stores the presenter in the fragment field.
 * This class keeps no presenter of its own, only the provider.
 */
package cl.lfi.cmo.ui.modules.lessons.learned;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the LessonsLearnedPresenter from lessonsLearnedPresenterProvider into
 * LessonsLearnedFragment.lessonsLearnedPresenter.
 */
public final class LessonsLearnedFragment_MembersInjector
    implements MembersInjector<LessonsLearnedFragment> {
  private final Provider<LessonsLearnedPresenter> lessonsLearnedPresenterProvider;

  public LessonsLearnedFragment_MembersInjector(
      Provider<LessonsLearnedPresenter> lessonsLearnedPresenterProvider) {
    this.lessonsLearnedPresenterProvider = lessonsLearnedPresenterProvider;
  }

  @Override
  public void injectMembers(LessonsLearnedFragment instance) {
    // Checked first, so a null target never triggers presenter creation.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.lessonsLearnedPresenter = lessonsLearnedPresenterProvider.get();
  }

  /**
   * Static shortcut for the constructor, taking the same provider.
   */
  public static MembersInjector<LessonsLearnedFragment> create(
      Provider<LessonsLearnedPresenter> lessonsLearnedPresenterProvider) {
    return new LessonsLearnedFragment_MembersInjector(lessonsLearnedPresenterProvider);
  }
}
