/*
 * Produces the DbHelper by asking the Application provider for the application and passing it to
 * ApplicationModule.provideDbHelper; the result must be non-null or get() throws.
 */
package cl.lfi.cmo.di.modules;

import android.app.Application;

import cl.lfi.cmo.db.DbHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDbHelperFactory implements Factory<DbHelper> {
  private final ApplicationModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationModule_ProvideDbHelperFactory(
      ApplicationModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DbHelper get() {
    // This class holds no instance of its own, so each get() makes a fresh call to
    // provideDbHelper; whether callers end up sharing one DbHelper is decided by what that method
    // returns.
    return Preconditions.checkNotNull(
        module.provideDbHelper(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DbHelper> create(
      ApplicationModule module, Provider<Application> applicationProvider) {
    return new ApplicationModule_ProvideDbHelperFactory(module, applicationProvider);
  }
}
