/*
 * Produces a MealOfTheDayRepo for every get, passing in the ApiInterface its provider returns at
 * that moment.
 */
package com.welrolor.carer.repositry;

import com.welrolor.carer.network.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MealOfTheDayRepo_Factory implements Factory<MealOfTheDayRepo> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public MealOfTheDayRepo_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  @Override
  public MealOfTheDayRepo get() {
    return newInstance(apiInterfaceProvider.get());
  }

  public static MealOfTheDayRepo_Factory create(Provider<ApiInterface> apiInterfaceProvider) {
    // This wraps the provider without reading it, so the ApiInterface is first requested when get
    // is called.
    return new MealOfTheDayRepo_Factory(apiInterfaceProvider);
  }

  public static MealOfTheDayRepo newInstance(ApiInterface apiInterface) {
    return new MealOfTheDayRepo(apiInterface);
  }
}
