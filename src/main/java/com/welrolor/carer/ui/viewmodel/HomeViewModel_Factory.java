/*
 * Assembles HomeViewModel objects from an Application, a ResidentsRepo and Preferences supplied
 * through providers. The constructor and create() only keep the providers. get() resolves all
 * three per call and passes them to newInstance, which creates a fresh HomeViewModel.
 */
package com.welrolor.carer.ui.viewmodel;

import android.app.Application;

import com.welrolor.carer.preferences.Preferences;
import com.welrolor.carer.repositry.ResidentsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ResidentsRepo> residentsRepoProvider;

  private final Provider<Preferences> preferencesProvider;

  public HomeViewModel_Factory(
      Provider<Application> applicationProvider,
      Provider<ResidentsRepo> residentsRepoProvider,
      Provider<Preferences> preferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.residentsRepoProvider = residentsRepoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public HomeViewModel get() {
    // The repository handed to this view model is the residents repository, passed second between
    // the application and the preferences.
    return newInstance(applicationProvider.get(), residentsRepoProvider.get(), preferencesProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<ResidentsRepo> residentsRepoProvider,
      Provider<Preferences> preferencesProvider) {
    return new HomeViewModel_Factory(applicationProvider, residentsRepoProvider, preferencesProvider);
  }

  public static HomeViewModel newInstance(Application application, ResidentsRepo residentsRepo,
      Preferences preferences) {
    return new HomeViewModel(application, residentsRepo, preferences);
  }
}
