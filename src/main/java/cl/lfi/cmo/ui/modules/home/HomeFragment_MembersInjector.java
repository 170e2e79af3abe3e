/*
 * Each injectMembers call fills two fields, the presenter first and then the controller, each from
 * one get() on its provider, with nothing kept between calls.
 */
package cl.lfi.cmo.ui.modules.home;

import cl.lfi.cmo.db.controllers.ContentDbController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects HomeFragment's homePresenter and contentDbController from their providers.
 */
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomePresenter> homePresenterProvider;

  private final Provider<ContentDbController> contentDbControllerProvider;

  public HomeFragment_MembersInjector(
      Provider<HomePresenter> homePresenterProvider,
      Provider<ContentDbController> contentDbControllerProvider) {
    this.homePresenterProvider = homePresenterProvider;
    this.contentDbControllerProvider = contentDbControllerProvider;
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    if (instance == null) {
      // A null target throws before any provider runs.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.homePresenter = homePresenterProvider.get();
    // Runs only after the presenter provider has returned; a failure there leaves this field
    // untouched.
    instance.contentDbController = contentDbControllerProvider.get();
  }

  public static MembersInjector<HomeFragment> create(
      Provider<HomePresenter> homePresenterProvider,
      Provider<ContentDbController> contentDbControllerProvider) {
    // Argument order, presenter then controller, matches the constructor.
    return new HomeFragment_MembersInjector(homePresenterProvider, contentDbControllerProvider);
  }
}
