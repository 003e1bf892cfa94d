/*
 * Builds ManageCareHomesViewModel objects from providers for an Application, a ManageCareHomesRepo
 * and Preferences. Calling the constructor or create() only records those providers and fetches
 * nothing. When get() runs, it resolves the three providers and forwards them to newInstance,
 * which creates a separate view model on every call.
 */
package com.welrolor.carer.ui.viewmodel;

import android.app.Application;

import com.welrolor.carer.preferences.Preferences;
import com.welrolor.carer.repositry.ManageCareHomesRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManageCareHomesViewModel_Factory implements Factory<ManageCareHomesViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ManageCareHomesRepo> manageCareHomesRepoProvider;

  private final Provider<Preferences> preferencesProvider;

  public ManageCareHomesViewModel_Factory(
      Provider<Application> applicationProvider,
      Provider<ManageCareHomesRepo> manageCareHomesRepoProvider,
      Provider<Preferences> preferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.manageCareHomesRepoProvider = manageCareHomesRepoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ManageCareHomesViewModel get() {
    // The values go in the order application, care-homes repository, preferences, matching
    // newInstance and the view model's constructor.
    return newInstance(applicationProvider.get(), manageCareHomesRepoProvider.get(), preferencesProvider.get());
  }

  public static ManageCareHomesViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<ManageCareHomesRepo> manageCareHomesRepoProvider,
      Provider<Preferences> preferencesProvider) {
    return new ManageCareHomesViewModel_Factory(applicationProvider, manageCareHomesRepoProvider, preferencesProvider);
  }

  /**
   * Useful where the dependencies are already at hand, such as a manual setup, because it needs no
   * providers.
   */
  public static ManageCareHomesViewModel newInstance(Application application,
      ManageCareHomesRepo manageCareHomesRepo, Preferences preferences) {
    return new ManageCareHomesViewModel(application, manageCareHomesRepo, preferences);
  }
}
