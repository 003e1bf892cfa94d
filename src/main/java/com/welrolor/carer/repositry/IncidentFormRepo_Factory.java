/*
 * Produces an IncidentFormRepo for each get, constructed with the ApiInterface its provider
 * supplies at that time.
 */
package com.welrolor.carer.repositry;

import com.welrolor.carer.network.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncidentFormRepo_Factory implements Factory<IncidentFormRepo> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  public IncidentFormRepo_Factory(Provider<ApiInterface> apiInterfaceProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  @Override
  public IncidentFormRepo get() {
    return newInstance(apiInterfaceProvider.get());
  }

  public static IncidentFormRepo_Factory create(Provider<ApiInterface> apiInterfaceProvider) {
    return new IncidentFormRepo_Factory(apiInterfaceProvider);
  }

  /**
   * The arguments must keep this order and type. Any change to IncidentFormRepo's constructor
   * needs matching changes here and in get.
   */
  public static IncidentFormRepo newInstance(ApiInterface apiInterface) {
    return new IncidentFormRepo(apiInterface);
  }
}
