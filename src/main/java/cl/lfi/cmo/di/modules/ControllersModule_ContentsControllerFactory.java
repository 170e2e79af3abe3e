/*
 * Assembles a ContentsController from two inputs, a ContentsApi and Preferences, each taken from
 * its own provider when get() runs and passed to ControllersModule.contentsController. That
 * controller type is in turn required by the collections, notifications, observatories and home
 * presenter factories.
 */
package cl.lfi.cmo.di.modules;

import cl.lfi.cmo.api.controllers.ContentsController;
import cl.lfi.cmo.api.services.ContentsApi;
import cl.lfi.cmo.utils.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllersModule_ContentsControllerFactory implements Factory<ContentsController> {
  private final ControllersModule module;

  private final Provider<ContentsApi> contentsApiProvider;

  private final Provider<Preferences> preferencesProvider;

  public ControllersModule_ContentsControllerFactory(
      ControllersModule module,
      Provider<ContentsApi> contentsApiProvider,
      Provider<Preferences> preferencesProvider) {
    // Both providers are kept as given and neither is invoked until get(), so constructing the
    // factory resolves nothing.
    this.module = module;
    this.contentsApiProvider = contentsApiProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ContentsController get() {
    // Java evaluates arguments left to right, so the ContentsApi is resolved before Preferences;
    // the positions mirror contentsController's parameters, api first, then preferences.
    return Preconditions.checkNotNull(
        module.contentsController(contentsApiProvider.get(), preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentsController> create(
      ControllersModule module,
      Provider<ContentsApi> contentsApiProvider,
      Provider<Preferences> preferencesProvider) {
    return new ControllersModule_ContentsControllerFactory(
        module, contentsApiProvider, preferencesProvider);
  }
}
