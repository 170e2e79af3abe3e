/*
 * Builds a LessonsController by passing Preferences and a LessonsApi, fetched from their providers
 * at request time, to ControllersModule.lessonsController. The lesson, lessons-learned and home
 * presenter factories take this controller type.
 */
package cl.lfi.cmo.di.modules;

import cl.lfi.cmo.api.controllers.LessonsController;
import cl.lfi.cmo.api.services.LessonsApi;
import cl.lfi.cmo.utils.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllersModule_LessonsControllerFactory implements Factory<LessonsController> {
  private final ControllersModule module;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<LessonsApi> lessonsApiProvider;

  /**
   * Unlike the contents and scientists controller factories, Preferences comes first here, in this
   * constructor, in create and in the lessonsController call alike.
   */
  public ControllersModule_LessonsControllerFactory(
      ControllersModule module,
      Provider<Preferences> preferencesProvider,
      Provider<LessonsApi> lessonsApiProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.lessonsApiProvider = lessonsApiProvider;
  }

  @Override
  public LessonsController get() {
    // Preferences is resolved before the LessonsApi because of left-to-right argument evaluation;
    // a null controller from the module triggers NullPointerException.
    return Preconditions.checkNotNull(
        module.lessonsController(preferencesProvider.get(), lessonsApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LessonsController> create(
      ControllersModule module,
      Provider<Preferences> preferencesProvider,
      Provider<LessonsApi> lessonsApiProvider) {
    return new ControllersModule_LessonsControllerFactory(
        module, preferencesProvider, lessonsApiProvider);
  }
}
