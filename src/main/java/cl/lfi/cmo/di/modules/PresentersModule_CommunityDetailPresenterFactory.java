/*
 * Despite its community-detail name, this factory yields a ScientificPresenter: get() takes a
 * ScientistsController from its provider and passes it to
 * PresentersModule.communityDetailPresenter, rejecting null.
 */
package cl.lfi.cmo.di.modules;

import cl.lfi.cmo.api.controllers.ScientistsController;
import cl.lfi.cmo.ui.modules.scientific.main.ScientificPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The declared type is Factory<ScientificPresenter>, so it is that presenter type, not a community
 * one, that injection points receive from here.
 */
public final class PresentersModule_CommunityDetailPresenterFactory
    implements Factory<ScientificPresenter> {
  private final PresentersModule module;

  private final Provider<ScientistsController> scientistsControllerProvider;

  public PresentersModule_CommunityDetailPresenterFactory(
      PresentersModule module,
      Provider<ScientistsController> scientistsControllerProvider) {
    this.module = module;
    this.scientistsControllerProvider = scientistsControllerProvider;
  }

  @Override
  public ScientificPresenter get() {
    // It takes the same controller type as the community presenter factory, and the controller is
    // requested only at this point, never during construction.
    return Preconditions.checkNotNull(
        module.communityDetailPresenter(scientistsControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScientificPresenter> create(
      PresentersModule module,
      Provider<ScientistsController> scientistsControllerProvider) {
    return new PresentersModule_CommunityDetailPresenterFactory(module,
        scientistsControllerProvider);
  }
}
