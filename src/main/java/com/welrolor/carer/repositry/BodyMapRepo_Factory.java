/*
 * Creates a BodyMapRepo for each get, passing in the ApiInterface its provider returns at that
 * call.
 */
package com.welrolor.carer.repositry;

import com.welrolor.carer.network.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BodyMapRepo_Factory implements Factory<BodyMapRepo> {
  /**
   * Two ApiInterface bindings exist in this package, a main one and a login one. Which one reaches
   * this repo is fixed by the caller of create.
   */
  private final Provider<ApiInterface> apiInterfaceProvider;

  public BodyMapRepo_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  @Override
  public BodyMapRepo get() {
    return newInstance(apiInterfaceProvider.get());
  }

  public static BodyMapRepo_Factory create(Provider<ApiInterface> apiInterfaceProvider) {
    return new BodyMapRepo_Factory(apiInterfaceProvider);
  }

  public static BodyMapRepo newInstance(ApiInterface apiInterface) {
    return new BodyMapRepo(apiInterface);
  }
}
