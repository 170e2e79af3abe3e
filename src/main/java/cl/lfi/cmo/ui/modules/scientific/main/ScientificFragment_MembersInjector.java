/*
 * Sets a ScientificFragment's presenter from a Provider kept since construction; create only wraps
 * the constructor, and injectMembers checks the fragment for null before asking the provider.
 */
package cl.lfi.cmo.ui.modules.scientific.main;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the ScientificPresenter from scientificPresenterProvider into
 * ScientificFragment.scientificPresenter. The component fills that provider from the
 * communityDetailPresenter binding.
 */
public final class ScientificFragment_MembersInjector
    implements MembersInjector<ScientificFragment> {
  private final Provider<ScientificPresenter> scientificPresenterProvider;

  public ScientificFragment_MembersInjector(
      Provider<ScientificPresenter> scientificPresenterProvider) {
    this.scientificPresenterProvider = scientificPresenterProvider;
  }

  @Override
  public void injectMembers(ScientificFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each injection, so injecting again overwrites the field with the
    // provider's next result; BrowseRulesTest reads this field right after component.inject.
    instance.scientificPresenter = scientificPresenterProvider.get();
  }

  public static MembersInjector<ScientificFragment> create(
      Provider<ScientificPresenter> scientificPresenterProvider) {
    return new ScientificFragment_MembersInjector(scientificPresenterProvider);
  }
}
