/*
 * Supplies ContentsApi instances on demand: each get() pulls a Retrofit from the injected
 * provider, hands it to ApiModule.contentsApi and rejects a null result.
 */
package cl.lfi.cmo.di.modules;

import cl.lfi.cmo.api.services.ContentsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ContentsApiFactory implements Factory<ContentsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ContentsApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ContentsApi get() {
    // Nothing is cached here, so every get() asks the provider and the module again; a null from
    // the module raises NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.contentsApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentsApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ContentsApiFactory(module, retrofitProvider);
  }
}
