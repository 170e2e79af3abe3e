/*
 * Supplies a CommunityPresenter by giving PresentersModule.communityPresenter a
 * ScientistsController resolved from its provider, and throws if the module returns null.
 */
package cl.lfi.cmo.di.modules;

import cl.lfi.cmo.api.controllers.ScientistsController;
import cl.lfi.cmo.ui.modules.community.CommunityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentersModule_CommunityPresenterFactory implements Factory<CommunityPresenter> {
  private final PresentersModule module;

  private final Provider<ScientistsController> scientistsControllerProvider;

  /**
   * The module and provider are only stored and all work is deferred to get(), so create and this
   * constructor behave the same and can be used interchangeably.
   */
  public PresentersModule_CommunityPresenterFactory(
      PresentersModule module, Provider<ScientistsController> scientistsControllerProvider) {
    this.module = module;
    this.scientistsControllerProvider = scientistsControllerProvider;
  }

  @Override
  public CommunityPresenter get() {
    // Each get() calls communityPresenter again because nothing is memoised here; the error
    // message names a non-@Nullable @Provides method as the source of any null.
    return Preconditions.checkNotNull(
        module.communityPresenter(scientistsControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommunityPresenter> create(
      PresentersModule module, Provider<ScientistsController> scientistsControllerProvider) {
    return new PresentersModule_CommunityPresenterFactory(module, scientistsControllerProvider);
  }
}
