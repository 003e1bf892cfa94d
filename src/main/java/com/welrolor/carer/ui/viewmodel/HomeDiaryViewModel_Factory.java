/*
 * Supplies HomeDiaryViewModel instances built from an Application, a HomeDiaryRepo and
 * Preferences. Those three come from providers kept by the constructor. Each call to get()
 * resolves the providers afresh and routes the values through newInstance, which always constructs
 * a new view model.
 */
package com.welrolor.carer.ui.viewmodel;

import android.app.Application;

import com.welrolor.carer.preferences.Preferences;
import com.welrolor.carer.repositry.HomeDiaryRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeDiaryViewModel_Factory implements Factory<HomeDiaryViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<HomeDiaryRepo> homeDiaryRepoProvider;

  private final Provider<Preferences> preferencesProvider;

  public HomeDiaryViewModel_Factory(
      Provider<Application> applicationProvider,
      Provider<HomeDiaryRepo> homeDiaryRepoProvider,
      Provider<Preferences> preferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.homeDiaryRepoProvider = homeDiaryRepoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public HomeDiaryViewModel get() {
    // Every get() triggers three provider lookups, so any provider that creates new objects yields
    // a new repository or preferences object for each view model.
    return newInstance(applicationProvider.get(), homeDiaryRepoProvider.get(), preferencesProvider.get());
  }

  public static HomeDiaryViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<HomeDiaryRepo> homeDiaryRepoProvider,
      Provider<Preferences> preferencesProvider) {
    return new HomeDiaryViewModel_Factory(applicationProvider, homeDiaryRepoProvider, preferencesProvider);
  }

  public static HomeDiaryViewModel newInstance(Application application,
      HomeDiaryRepo homeDiaryRepo, Preferences preferences) {
    return new HomeDiaryViewModel(application, homeDiaryRepo, preferences);
  }
}
