/*
 * The fragment field is set from one provider get() per injectMembers call, after the null check.
 * The provider passed to the constructor or create is kept for the injector's lifetime.
 */
package cl.lfi.cmo.ui.modules.lessons.questions;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the QuestionPresenter from questionPresenterProvider into
 * QuestionsFragment.questionPresenter.
 */
public final class QuestionsFragment_MembersInjector implements MembersInjector<QuestionsFragment> {
  private final Provider<QuestionPresenter> questionPresenterProvider;

  public QuestionsFragment_MembersInjector(Provider<QuestionPresenter> questionPresenterProvider) {
    this.questionPresenterProvider = questionPresenterProvider;
  }

  @Override
  public void injectMembers(QuestionsFragment instance) {
    // A null target throws before the provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any value already in the field.
    instance.questionPresenter = questionPresenterProvider.get();
  }

  public static MembersInjector<QuestionsFragment> create(
      Provider<QuestionPresenter> questionPresenterProvider) {
    return new QuestionsFragment_MembersInjector(questionPresenterProvider);
  }
}
