package cl.lfi.cmo.di.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Application held by the module, from module.provideApplicationContext.
 */
public final class ApplicationModule_ProvideApplicationContextFactory
    implements Factory<Application> {
  /**
   * The module owns the Application, and this factory only reads it on each get().
   */
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    // The module returns the instance it was built with; a null one throws NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        module.provideApplicationContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the module without calling it. The Application is not read until get().
   */
  public static Factory<Application> create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationContextFactory(module);
  }
}
