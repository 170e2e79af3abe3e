/*
 * injectMembers checks the target, then asks the provider once and writes the result into the
 * fragment's field. Nothing is cached, so whether the presenter is fresh or shared depends on the
 * provider passed in.
 */
package cl.lfi.cmo.ui.modules.collections;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the CollectionsPresenter from collectionsPresenterProvider into
 * CollectionsFragment.collectionsPresenter.
 */
public final class CollectionsFragment_MembersInjector
    implements MembersInjector<CollectionsFragment> {
  private final Provider<CollectionsPresenter> collectionsPresenterProvider;

  public CollectionsFragment_MembersInjector(
      Provider<CollectionsPresenter> collectionsPresenterProvider) {
    this.collectionsPresenterProvider = collectionsPresenterProvider;
  }

  @Override
  public void injectMembers(CollectionsFragment instance) {
    // Fails before the provider is touched, so no presenter is built for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.collectionsPresenter = collectionsPresenterProvider.get();
  }

  public static MembersInjector<CollectionsFragment> create(
      Provider<CollectionsPresenter> collectionsPresenterProvider) {
    return new CollectionsFragment_MembersInjector(collectionsPresenterProvider);
  }
}
