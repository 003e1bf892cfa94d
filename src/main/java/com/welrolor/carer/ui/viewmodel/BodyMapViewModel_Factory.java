/*
 * Builds BodyMapViewModel objects from providers for the Application, a BodyMapRepo and
 * Preferences. create() and the constructor only hold the providers. get() resolves all three on
 * each call and passes them to newInstance, which constructs a new view model every time.
 */
package com.welrolor.carer.ui.viewmodel;

import android.app.Application;

import com.welrolor.carer.preferences.Preferences;
import com.welrolor.carer.repositry.BodyMapRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BodyMapViewModel_Factory implements Factory<BodyMapViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BodyMapRepo> bodyMapRepoProvider;

  private final Provider<Preferences> preferencesProvider;

  public BodyMapViewModel_Factory(
      Provider<Application> applicationProvider,
      Provider<BodyMapRepo> bodyMapRepoProvider,
      Provider<Preferences> preferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.bodyMapRepoProvider = bodyMapRepoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BodyMapViewModel get() {
    // The arguments follow the view model's constructor order: application, repository, then
    // preferences. Each resolved dependency is shared or fresh depending on its provider.
    return newInstance(applicationProvider.get(), bodyMapRepoProvider.get(), preferencesProvider.get());
  }

  public static BodyMapViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<BodyMapRepo> bodyMapRepoProvider,
      Provider<Preferences> preferencesProvider) {
    return new BodyMapViewModel_Factory(applicationProvider, bodyMapRepoProvider, preferencesProvider);
  }

  public static BodyMapViewModel newInstance(Application application, BodyMapRepo bodyMapRepo,
      Preferences preferences) {
    return new BodyMapViewModel(application, bodyMapRepo, preferences);
  }
}
