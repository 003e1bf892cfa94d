/*
 * Builds the general Retrofit by passing an OkHttpClient, fetched from its provider on every get,
 * to NetworkModule.provideRetrofitInterface$app_release. Its output type matches the Retrofit
 * provider that NetworkModule_ProvideApiInterface$app_releaseFactory expects.
 */
package com.welrolor.carer.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitInterface$app_releaseFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideRetrofitInterface$app_releaseFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofitInterface$app_release(module, okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideRetrofitInterface$app_releaseFactory create(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideRetrofitInterface$app_releaseFactory(module, okHttpClientProvider);
  }

  /**
   * This is the static form of get, for callers that already hold the client. A null from the
   * module throws NullPointerException with the stated message.
   */
  public static Retrofit provideRetrofitInterface$app_release(NetworkModule instance,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.provideRetrofitInterface$app_release(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
