/*
 * Creates MealOftheDayViewModel instances whose repository dependency is an OrdersRepo, alongside
 * the Application and Preferences. The three providers are kept unresolved until get() is called.
 * get() then resolves each once and passes the values to newInstance, which constructs a new view
 * model per call.
 */
package com.welrolor.carer.ui.viewmodel;

import android.app.Application;

import com.welrolor.carer.preferences.Preferences;
import com.welrolor.carer.repositry.OrdersRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MealOftheDayViewModel_Factory implements Factory<MealOftheDayViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<OrdersRepo> ordersRepoProvider;

  private final Provider<Preferences> preferencesProvider;

  public MealOftheDayViewModel_Factory(
      Provider<Application> applicationProvider,
      Provider<OrdersRepo> ordersRepoProvider,
      Provider<Preferences> preferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.ordersRepoProvider = ordersRepoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public MealOftheDayViewModel get() {
    // The second argument is the orders repository, placed between the application and the
    // preferences as the constructor expects.
    return newInstance(applicationProvider.get(), ordersRepoProvider.get(), preferencesProvider.get());
  }

  public static MealOftheDayViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<OrdersRepo> ordersRepoProvider,
      Provider<Preferences> preferencesProvider) {
    return new MealOftheDayViewModel_Factory(applicationProvider, ordersRepoProvider, preferencesProvider);
  }

  public static MealOftheDayViewModel newInstance(Application application,
      OrdersRepo ordersRepo, Preferences preferences) {
    return new MealOftheDayViewModel(application, ordersRepo, preferences);
  }
}
