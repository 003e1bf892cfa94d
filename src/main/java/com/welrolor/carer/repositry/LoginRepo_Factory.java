/*
 * Builds a LoginRepo from four dependencies fetched in a fixed order on each get:
 * apiLoginInterface, Preferences, the main ApiInterface and the DBHelper. Both API parameters
 * share the type ApiInterface, so only their position tells them apart.
 */
package com.welrolor.carer.repositry;

import com.welrolor.carer.dao.DBHelper;
import com.welrolor.carer.network.ApiInterface;
import com.welrolor.carer.preferences.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginRepo_Factory implements Factory<LoginRepo> {
  /**
   * This is the first ApiInterface provider. Swapping it with apiInterfaceProvider in create would
   * still compile, because the types match, yet LoginRepo would get each API in the other's slot.
   */
  private final Provider<ApiInterface> apiLoginInterfaceProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<DBHelper> dbHelperProvider;

  public LoginRepo_Factory(Provider<ApiInterface> apiLoginInterfaceProvider,
      Provider<Preferences> preferencesProvider, Provider<ApiInterface> apiInterfaceProvider,
      Provider<DBHelper> dbHelperProvider) {
    this.apiLoginInterfaceProvider = apiLoginInterfaceProvider;
    this.preferencesProvider = preferencesProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public LoginRepo get() {
    // The order here must match LoginRepo's constructor: apiLoginInterface comes first and the
    // main ApiInterface third.
    return newInstance(apiLoginInterfaceProvider.get(), preferencesProvider.get(), apiInterfaceProvider.get(), dbHelperProvider.get());
  }

  public static LoginRepo_Factory create(Provider<ApiInterface> apiLoginInterfaceProvider,
      Provider<Preferences> preferencesProvider, Provider<ApiInterface> apiInterfaceProvider,
      Provider<DBHelper> dbHelperProvider) {
    return new LoginRepo_Factory(apiLoginInterfaceProvider, preferencesProvider, apiInterfaceProvider, dbHelperProvider);
  }

  public static LoginRepo newInstance(ApiInterface apiLoginInterface, Preferences preferences,
      ApiInterface apiInterface, DBHelper dbHelper) {
    return new LoginRepo(apiLoginInterface, preferences, apiInterface, dbHelper);
  }
}
