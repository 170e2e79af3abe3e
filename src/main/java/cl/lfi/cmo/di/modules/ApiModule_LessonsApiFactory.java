/*
 * Builds LessonsApi instances by resolving Retrofit through its provider and passing it to
 * ApiModule.lessonsApi, with a null check on the way out.
 */
package cl.lfi.cmo.di.modules;

import cl.lfi.cmo.api.services.LessonsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_LessonsApiFactory implements Factory<LessonsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_LessonsApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LessonsApi get() {
    // The Retrofit provider is consulted only inside get(), not in the constructor, so building
    // this factory never asks for a Retrofit.
    return Preconditions.checkNotNull(
        module.lessonsApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LessonsApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_LessonsApiFactory(module, retrofitProvider);
  }
}
