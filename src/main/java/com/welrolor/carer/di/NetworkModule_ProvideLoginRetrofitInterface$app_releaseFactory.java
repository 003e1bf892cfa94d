/*
 * Builds the Retrofit used for login calls. Each get takes an OkHttpClient from its provider and
 * passes it to NetworkModule.provideLoginRetrofitInterface$app_release, which must not return
 * null.
 */
package com.welrolor.carer.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideLoginRetrofitInterface$app_releaseFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  /**
   * This is typed only as OkHttpClient, the same as in the general Retrofit factory. The caller of
   * create decides whether the login client or the general one is supplied.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideLoginRetrofitInterface$app_releaseFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideLoginRetrofitInterface$app_release(module, okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideLoginRetrofitInterface$app_releaseFactory create(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideLoginRetrofitInterface$app_releaseFactory(module, okHttpClientProvider);
  }

  /**
   * Each call goes to the module again, and nothing is cached here.
   */
  public static Retrofit provideLoginRetrofitInterface$app_release(NetworkModule instance,
      OkHttpClient loginOkHttpClient) {
    return Preconditions.checkNotNull(instance.provideLoginRetrofitInterface$app_release(loginOkHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
