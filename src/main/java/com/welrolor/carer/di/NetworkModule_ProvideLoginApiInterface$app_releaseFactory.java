/*
 * Supplies the ApiInterface used for login by handing a Retrofit from its provider to
 * NetworkModule.provideLoginApiInterface$app_release and checking the result for null.
 */
package com.welrolor.carer.di;

import com.welrolor.carer.network.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * This shares the ApiInterface type with the main factory. A consumer such as LoginRepo_Factory
 * therefore receives two providers of the same type and can tell them apart only by argument
 * position.
 */
public final class NetworkModule_ProvideLoginApiInterface$app_releaseFactory implements Factory<ApiInterface> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideLoginApiInterface$app_releaseFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiInterface get() {
    return provideLoginApiInterface$app_release(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideLoginApiInterface$app_releaseFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideLoginApiInterface$app_releaseFactory(module, retrofitProvider);
  }

  public static ApiInterface provideLoginApiInterface$app_release(NetworkModule instance,
      Retrofit retrofit) {
    // A null return from the module throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideLoginApiInterface$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
