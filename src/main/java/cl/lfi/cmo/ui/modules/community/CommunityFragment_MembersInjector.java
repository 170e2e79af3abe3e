/*
 * Each injectMembers call gets one presenter from the provider and writes it straight into the
 * fragment field, replacing any earlier value.
 */
package cl.lfi.cmo.ui.modules.community;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the CommunityPresenter from communityPresenterProvider into
 * CommunityFragment.communityPresenter.
 */
public final class CommunityFragment_MembersInjector implements MembersInjector<CommunityFragment> {
  private final Provider<CommunityPresenter> communityPresenterProvider;

  public CommunityFragment_MembersInjector(
      Provider<CommunityPresenter> communityPresenterProvider) {
    this.communityPresenterProvider = communityPresenterProvider;
  }

  @Override
  public void injectMembers(CommunityFragment instance) {
    // A null target throws here, before any presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs again on every call, so injecting twice sets a second presenter from the provider.
    instance.communityPresenter = communityPresenterProvider.get();
  }

  public static MembersInjector<CommunityFragment> create(
      Provider<CommunityPresenter> communityPresenterProvider) {
    return new CommunityFragment_MembersInjector(communityPresenterProvider);
  }
}
