/*
 * Makes a HomeDiaryRepo from the ApiInterface its provider returns, building a new repo on every
 * get.
 */
package com.welrolor.carer.repositry;

import com.welrolor.carer.network.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeDiaryRepo_Factory implements Factory<HomeDiaryRepo> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public HomeDiaryRepo_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  @Override
  public HomeDiaryRepo get() {
    // The provider is queried here rather than in the constructor, so creating the factory does
    // not yet require an ApiInterface.
    return newInstance(apiInterfaceProvider.get());
  }

  public static HomeDiaryRepo_Factory create(Provider<ApiInterface> apiInterfaceProvider) {
    return new HomeDiaryRepo_Factory(apiInterfaceProvider);
  }

  public static HomeDiaryRepo newInstance(ApiInterface apiInterface) {
    return new HomeDiaryRepo(apiInterface);
  }
}
