/*
 * Creates the ContentDbController by obtaining a DbHelper from its provider and passing it to
 * ControllersModule.contentDbController; the content, downloads and home presenter factories all
 * take this controller type as input.
 */
package cl.lfi.cmo.di.modules;

import cl.lfi.cmo.db.DbHelper;
import cl.lfi.cmo.db.controllers.ContentDbController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControllersModule_ContentDbControllerFactory implements Factory<ContentDbController> {
  private final ControllersModule module;

  private final Provider<DbHelper> dbHelperProvider;

  public ControllersModule_ContentDbControllerFactory(
      ControllersModule module, Provider<DbHelper> dbHelperProvider) {
    this.module = module;
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public ContentDbController get() {
    // Resolving dbHelperProvider here rather than in the constructor means a DbHelper is only
    // requested when a controller is needed; a null controller becomes a NullPointerException
    // carrying the message below.
    return Preconditions.checkNotNull(
        module.contentDbController(dbHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentDbController> create(
      ControllersModule module, Provider<DbHelper> dbHelperProvider) {
    return new ControllersModule_ContentDbControllerFactory(module, dbHelperProvider);
  }
}
