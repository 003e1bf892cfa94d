/*
 * Provides the HttpLoggingInterceptor that both OkHttpClient factories take as input, by calling
 * NetworkModule.provideOkHttpInterceptors with no arguments.
 */
package com.welrolor.carer.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideOkHttpInterceptorsFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvideOkHttpInterceptorsFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideOkHttpInterceptors(module);
  }

  public static NetworkModule_ProvideOkHttpInterceptorsFactory create(NetworkModule module) {
    return new NetworkModule_ProvideOkHttpInterceptorsFactory(module);
  }

  public static HttpLoggingInterceptor provideOkHttpInterceptors(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideOkHttpInterceptors(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
