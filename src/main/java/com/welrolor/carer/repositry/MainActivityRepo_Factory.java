/*
 * Creates a MainActivityRepo on each get from an ApiInterface, Preferences and a DBHelper, each
 * pulled from its own provider at call time in that order.
 */
package com.welrolor.carer.repositry;

import com.welrolor.carer.dao.DBHelper;
import com.welrolor.carer.network.ApiInterface;
import com.welrolor.carer.preferences.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainActivityRepo_Factory implements Factory<MainActivityRepo> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<DBHelper> dbHelperProvider;

  /**
   * The three providers are stored as given and none is read until get runs. The factory can
   * therefore be built before any of those instances is created.
   */
  public MainActivityRepo_Factory(Provider<ApiInterface> apiInterfaceProvider,
      Provider<Preferences> preferencesProvider, Provider<DBHelper> dbHelperProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.preferencesProvider = preferencesProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  public MainActivityRepo get() {
    return newInstance(apiInterfaceProvider.get(), preferencesProvider.get(), dbHelperProvider.get());
  }

  public static MainActivityRepo_Factory create(Provider<ApiInterface> apiInterfaceProvider,
      Provider<Preferences> preferencesProvider, Provider<DBHelper> dbHelperProvider) {
    return new MainActivityRepo_Factory(apiInterfaceProvider, preferencesProvider, dbHelperProvider);
  }

  /**
   * The parameter order mirrors MainActivityRepo's constructor. ManageCareHomesRepo takes the same
   * three types in a different order, so the two factories are not interchangeable.
   */
  public static MainActivityRepo newInstance(ApiInterface apiInterface, Preferences preferences,
      DBHelper dbHelper) {
    return new MainActivityRepo(apiInterface, preferences, dbHelper);
  }
}
