/*
 * Supplies the main ApiInterface. Each get asks the Retrofit provider for an instance and passes
 * it to NetworkModule.provideApiInterface$app_release, the same path the login variant takes with
 * a different module method.
 */
package com.welrolor.carer.di;

import com.welrolor.carer.network.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideApiInterface$app_releaseFactory implements Factory<ApiInterface> {
  private final NetworkModule module;

  /**
   * Which Retrofit arrives here is decided by the code that calls create, not by this class. Both
   * Retrofit factories in this package produce the same type.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideApiInterface$app_releaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiInterface get() {
    return provideApiInterface$app_release(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideApiInterface$app_releaseFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiInterface$app_releaseFactory(module, retrofitProvider);
  }

  public static ApiInterface provideApiInterface$app_release(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideApiInterface$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
