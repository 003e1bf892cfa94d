/*
 * Supplies the OkHttpClient used for login calls. Each get pulls a logging interceptor from its
 * provider and hands it, with the stored NetworkModule, to the module's loginOkHttpClient method,
 * rejecting a null result.
 */
package com.welrolor.carer.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_LoginOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public NetworkModule_LoginOkHttpClientFactory(
      NetworkModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.module = module;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // A new interceptor is requested on every call. Whether the same instance comes back is up to
    // the provider.
    return loginOkHttpClient(module, httpLoggingInterceptorProvider.get());
  }

  public static NetworkModule_LoginOkHttpClientFactory create(
      NetworkModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new NetworkModule_LoginOkHttpClientFactory(module, httpLoggingInterceptorProvider);
  }

  public static OkHttpClient loginOkHttpClient(
      NetworkModule instance, HttpLoggingInterceptor httpLoggingInterceptor) {
    // If the module returns null, this throws NullPointerException with the given message, so the
    // null never reaches callers.
    return Preconditions.checkNotNull(
        instance.loginOkHttpClient(httpLoggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
