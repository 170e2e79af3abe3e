/*
 * Supplies a ScientistsController by handing a ScientistsApi and Preferences, each drawn from its
 * provider when get() runs, to ControllersModule.scientistsController. Both the community and the
 * community-detail presenter factories consume this controller type.
 */
package cl.lfi.cmo.di.modules;

import cl.lfi.cmo.api.controllers.ScientistsController;
import cl.lfi.cmo.api.services.ScientistsApi;
import cl.lfi.cmo.utils.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllersModule_ScientistsControllerFactory implements Factory<ScientistsController> {
  private final ControllersModule module;

  private final Provider<ScientistsApi> scientistsApiProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Parameter order is api first, then preferences, as in the contents controller factory; create
   * forwards its arguments in exactly this order.
   */
  public ControllersModule_ScientistsControllerFactory(
      ControllersModule module,
      Provider<ScientistsApi> scientistsApiProvider,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.scientistsApiProvider = scientistsApiProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ScientistsController get() {
    // No caching is done in this class, so each call resolves both dependencies again and invokes
    // the module method anew; a null return raises NullPointerException.
    return Preconditions.checkNotNull(
        module.scientistsController(scientistsApiProvider.get(), preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScientistsController> create(
      ControllersModule module,
      Provider<ScientistsApi> scientistsApiProvider,
      Provider<Preferences> preferencesProvider) {
    return new ControllersModule_ScientistsControllerFactory(
        module, scientistsApiProvider, preferencesProvider);
  }
}
