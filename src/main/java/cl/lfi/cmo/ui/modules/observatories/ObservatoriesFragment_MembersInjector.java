/*
 * Fills the presenter field of an ObservatoriesFragment: create wraps a Provider in a new
 * injector, and each injectMembers call rejects a null fragment with a NullPointerException before
 * asking that provider for a presenter.
 */
package cl.lfi.cmo.ui.modules.observatories;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the ObservatoriesPresenter from observatoriesPresenterProvider into
 * ObservatoriesFragment.observatoriesPresenter.
 */
public final class ObservatoriesFragment_MembersInjector
    implements MembersInjector<ObservatoriesFragment> {
  private final Provider<ObservatoriesPresenter> observatoriesPresenterProvider;

  public ObservatoriesFragment_MembersInjector(
      Provider<ObservatoriesPresenter> observatoriesPresenterProvider) {
    this.observatoriesPresenterProvider = observatoriesPresenterProvider;
  }

  @Override
  public void injectMembers(ObservatoriesFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection, so injecting the same fragment twice
    // replaces its presenter with the provider's next result.
    instance.observatoriesPresenter = observatoriesPresenterProvider.get();
  }

  public static MembersInjector<ObservatoriesFragment> create(
      Provider<ObservatoriesPresenter> observatoriesPresenterProvider) {
    return new ObservatoriesFragment_MembersInjector(observatoriesPresenterProvider);
  }
}
