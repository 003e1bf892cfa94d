/*
 * Creates a ManageCareHomesRepo for each get, reading an ApiInterface, a DBHelper and Preferences
 * from their providers in that order.
 */
package com.welrolor.carer.repositry;

import com.welrolor.carer.dao.DBHelper;
import com.welrolor.carer.network.ApiInterface;
import com.welrolor.carer.preferences.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The argument order differs from MainActivityRepo_Factory, which takes Preferences before
 * DBHelper. Since all three types differ, a mix-up fails to compile rather than passing the wrong
 * object.
 */
public final class ManageCareHomesRepo_Factory implements Factory<ManageCareHomesRepo> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<DBHelper> dbHelperProvider;

  private final Provider<Preferences> preferencesProvider;

  public ManageCareHomesRepo_Factory(Provider<ApiInterface> apiInterfaceProvider,
      Provider<DBHelper> dbHelperProvider, Provider<Preferences> preferencesProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ManageCareHomesRepo get() {
    // Every call builds a new repo and asks each provider again. Any sharing of the DBHelper or
    // Preferences comes from those providers.
    return newInstance(apiInterfaceProvider.get(), dbHelperProvider.get(), preferencesProvider.get());
  }

  public static ManageCareHomesRepo_Factory create(Provider<ApiInterface> apiInterfaceProvider,
      Provider<DBHelper> dbHelperProvider, Provider<Preferences> preferencesProvider) {
    return new ManageCareHomesRepo_Factory(apiInterfaceProvider, dbHelperProvider, preferencesProvider);
  }

  public static ManageCareHomesRepo newInstance(ApiInterface apiInterface, DBHelper dbHelper,
      Preferences preferences) {
    return new ManageCareHomesRepo(apiInterface, dbHelper, preferences);
  }
}
