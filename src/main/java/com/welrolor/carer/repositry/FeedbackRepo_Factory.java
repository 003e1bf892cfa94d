/*
 * Creates a FeedbackRepo per get call, wrapping the ApiInterface its provider yields; the factory
 * itself keeps no instance.
 */
package com.welrolor.carer.repositry;

import com.welrolor.carer.network.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackRepo_Factory implements Factory<FeedbackRepo> {
  /**
   * This is the only dependency. Since get calls it every time, a provider that hands out new
   * objects gives each repo its own ApiInterface.
   */
  private final Provider<ApiInterface> apiInterfaceProvider;

  public FeedbackRepo_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  @Override
  public FeedbackRepo get() {
    return newInstance(apiInterfaceProvider.get());
  }

  public static FeedbackRepo_Factory create(Provider<ApiInterface> apiInterfaceProvider) {
    return new FeedbackRepo_Factory(apiInterfaceProvider);
  }

  public static FeedbackRepo newInstance(ApiInterface apiInterface) {
    return new FeedbackRepo(apiInterface);
  }
}
