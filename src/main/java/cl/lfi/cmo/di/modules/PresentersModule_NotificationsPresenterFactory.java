/*
 * Creates a NotificationsPresenter by taking a ContentsController from its provider and passing it
 * to PresentersModule.notificationsPresenter, with a null check on the result.
 */
package cl.lfi.cmo.di.modules;

import cl.lfi.cmo.api.controllers.ContentsController;
import cl.lfi.cmo.ui.modules.notifications.NotificationsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentersModule_NotificationsPresenterFactory
    implements Factory<NotificationsPresenter> {
  private final PresentersModule module;

  private final Provider<ContentsController> contentsControllerProvider;

  /**
   * Its sole dependency is the ContentsController, the same type consumed by the collections,
   * observatories and home presenter factories.
   */
  public PresentersModule_NotificationsPresenterFactory(
      PresentersModule module, Provider<ContentsController> contentsControllerProvider) {
    this.module = module;
    this.contentsControllerProvider = contentsControllerProvider;
  }

  @Override
  public NotificationsPresenter get() {
    // Because get() keeps no state, repeated calls each run notificationsPresenter again; whether
    // they share one presenter is decided by that module method.
    return Preconditions.checkNotNull(
        module.notificationsPresenter(contentsControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationsPresenter> create(
      PresentersModule module, Provider<ContentsController> contentsControllerProvider) {
    return new PresentersModule_NotificationsPresenterFactory(module, contentsControllerProvider);
  }
}
