/*
 * Fills a SavedFragment's presenter and database controller from two Providers held since
 * construction; create only wraps the constructor, and injectMembers throws on a null fragment
 * before asking either provider.
 */
package cl.lfi.cmo.ui.modules.saved;

import cl.lfi.cmo.db.controllers.ContentDbController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects SavedFragment's savedPresenter and contentDbController from their providers.
 */
public final class SavedFragment_MembersInjector implements MembersInjector<SavedFragment> {
  private final Provider<SavedPresenter> savedPresenterProvider;

  private final Provider<ContentDbController> contentDbControllerProvider;

  /**
   * A null provider is stored without complaint and fails only when injectMembers calls it.
   */
  public SavedFragment_MembersInjector(
      Provider<SavedPresenter> savedPresenterProvider,
      Provider<ContentDbController> contentDbControllerProvider) {
    this.savedPresenterProvider = savedPresenterProvider;
    this.contentDbControllerProvider = contentDbControllerProvider;
  }

  @Override
  public void injectMembers(SavedFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter comes first, as in the component's create call, although SavedFragment
    // declares contentDbController first.
    instance.savedPresenter = savedPresenterProvider.get();
    // If the presenter's provider throws, this assignment never runs and the controller keeps its
    // old value; a second injection replaces both fields with the providers' next results.
    instance.contentDbController = contentDbControllerProvider.get();
  }

  public static MembersInjector<SavedFragment> create(
      Provider<SavedPresenter> savedPresenterProvider,
      Provider<ContentDbController> contentDbControllerProvider) {
    return new SavedFragment_MembersInjector(savedPresenterProvider, contentDbControllerProvider);
  }
}
