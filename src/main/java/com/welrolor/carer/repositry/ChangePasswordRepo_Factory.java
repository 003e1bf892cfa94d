/*
 * Builds a new ChangePasswordRepo on each get from the ApiInterface its provider supplies at that
 * moment, with nothing held between calls.
 */
package com.welrolor.carer.repositry;

import com.welrolor.carer.network.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordRepo_Factory implements Factory<ChangePasswordRepo> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public ChangePasswordRepo_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  @Override
  public ChangePasswordRepo get() {
    return newInstance(apiInterfaceProvider.get());
  }

  public static ChangePasswordRepo_Factory create(Provider<ApiInterface> apiInterfaceProvider) {
    return new ChangePasswordRepo_Factory(apiInterfaceProvider);
  }

  /**
   * This static path is for callers that already have an ApiInterface; it skips the provider
   * entirely.
   */
  public static ChangePasswordRepo newInstance(ApiInterface apiInterface) {
    return new ChangePasswordRepo(apiInterface);
  }
}
