/*
 * injectMembers fills two fields from two providers, one get() each per call. Neither value is
 * cached, so repeated injection asks both providers again.
 */
package cl.lfi.cmo.ui.modules.downloads;

import cl.lfi.cmo.db.controllers.ContentDbController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects DownloadsFragment's contentDbController and downloadsPresenter from their providers.
 * Unlike Saved and Search, the controller provider comes first.
 */
public final class DownloadsFragment_MembersInjector implements MembersInjector<DownloadsFragment> {
  /**
   * Asked in injectMembers before the presenter provider.
   */
  private final Provider<ContentDbController> contentDbControllerProvider;

  private final Provider<DownloadsPresenter> downloadsPresenterProvider;

  public DownloadsFragment_MembersInjector(
      Provider<ContentDbController> contentDbControllerProvider,
      Provider<DownloadsPresenter> downloadsPresenterProvider) {
    this.contentDbControllerProvider = contentDbControllerProvider;
    this.downloadsPresenterProvider = downloadsPresenterProvider;
  }

  @Override
  public void injectMembers(DownloadsFragment instance) {
    // The null check runs first, so neither provider is asked for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.contentDbController = contentDbControllerProvider.get();
    // If the controller provider throws, this line is never reached and the presenter field stays
    // as it was.
    instance.downloadsPresenter = downloadsPresenterProvider.get();
  }

  public static MembersInjector<DownloadsFragment> create(
      Provider<ContentDbController> contentDbControllerProvider,
      Provider<DownloadsPresenter> downloadsPresenterProvider) {
    return new DownloadsFragment_MembersInjector(
        contentDbControllerProvider, downloadsPresenterProvider);
  }
}
