package cl.lfi.cmo.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Supplies Retrofit from module.retrofit. The binding is unscoped, so every get() builds a new
 * client.
 */
public final class ApiModule_RetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  public ApiModule_RetrofitFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    // Nothing is cached here; a null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.retrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call gives a new factory over the same module. The factory holds no state but the module.
   */
  public static Factory<Retrofit> create(ApiModule module) {
    return new ApiModule_RetrofitFactory(module);
  }
}
