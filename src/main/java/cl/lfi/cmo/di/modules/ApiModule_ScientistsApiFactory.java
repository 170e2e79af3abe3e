/*
 * Yields ScientistsApi objects from ApiModule.scientistsApi, feeding it whatever Retrofit the
 * provider returns at call time; a null result is turned into an exception.
 */
package cl.lfi.cmo.di.modules;

import cl.lfi.cmo.api.services.ScientistsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ScientistsApiFactory implements Factory<ScientistsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Arguments are stored without checks, so a null module or provider only surfaces as a
   * NullPointerException once get() runs.
   */
  public ApiModule_ScientistsApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ScientistsApi get() {
    return Preconditions.checkNotNull(
        module.scientistsApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScientistsApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ScientistsApiFactory(module, retrofitProvider);
  }
}
