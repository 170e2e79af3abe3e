/*
 * The dialog fragment receives a ContentPresenter from the fragment package. Each injectMembers
 * call asks the provider once and assigns the result, with no caching here.
 */
package cl.lfi.cmo.ui.modules.content.dialogFragment;

import cl.lfi.cmo.ui.modules.content.fragment.ContentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the ContentPresenter from contentPresenterProvider into
 * ContentDialogFragment.contentPresenter.
 */
public final class ContentDialogFragment_MembersInjector
    implements MembersInjector<ContentDialogFragment> {
  private final Provider<ContentPresenter> contentPresenterProvider;

  public ContentDialogFragment_MembersInjector(
      Provider<ContentPresenter> contentPresenterProvider) {
    this.contentPresenterProvider = contentPresenterProvider;
  }

  @Override
  public void injectMembers(ContentDialogFragment instance) {
    if (instance == null) {
      // Thrown before the provider is asked, so a null target builds nothing.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether this is the same presenter another screen holds depends only on how the provider is
    // bound.
    instance.contentPresenter = contentPresenterProvider.get();
  }

  public static MembersInjector<ContentDialogFragment> create(
      Provider<ContentPresenter> contentPresenterProvider) {
    return new ContentDialogFragment_MembersInjector(contentPresenterProvider);
  }
}
