/*
 * Fills a SearchFragment's presenter and database controller from two Providers fixed at
 * construction; create only wraps the constructor, and injectMembers rejects a null fragment
 * before asking either provider.
 */
package cl.lfi.cmo.ui.modules.search;

import cl.lfi.cmo.db.controllers.ContentDbController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects SearchFragment's searchPresenter and contentDbController from their providers.
 */
public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<SearchPresenter> searchPresenterProvider;

  private final Provider<ContentDbController> contentDbControllerProvider;

  /**
   * A null provider is stored without complaint and fails only when injectMembers calls it.
   */
  public SearchFragment_MembersInjector(
      Provider<SearchPresenter> searchPresenterProvider,
      Provider<ContentDbController> contentDbControllerProvider) {
    this.searchPresenterProvider = searchPresenterProvider;
    this.contentDbControllerProvider = contentDbControllerProvider;
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is fetched before the controller, so a provider that throws here leaves the
    // controller field as it was.
    instance.searchPresenter = searchPresenterProvider.get();
    instance.contentDbController = contentDbControllerProvider.get();
  }

  public static MembersInjector<SearchFragment> create(
      Provider<SearchPresenter> searchPresenterProvider,
      Provider<ContentDbController> contentDbControllerProvider) {
    return new SearchFragment_MembersInjector(searchPresenterProvider, contentDbControllerProvider);
  }
}
