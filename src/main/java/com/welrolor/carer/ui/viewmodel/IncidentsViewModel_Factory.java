/*
 * Builds IncidentsViewModel objects from providers for an Application, Preferences and an
 * IncidentFormRepo. Unlike most sibling factories, preferences comes second and the repository
 * last. get() resolves the three providers on each call, then newInstance constructs a new view
 * model from them.
 */
package com.welrolor.carer.ui.viewmodel;

import android.app.Application;

import com.welrolor.carer.preferences.Preferences;
import com.welrolor.carer.repositry.IncidentFormRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncidentsViewModel_Factory implements Factory<IncidentsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Holds a provider of IncidentFormRepo, even though the field and parameter are named
   * incidentsRepo.
   */
  private final Provider<IncidentFormRepo> incidentsRepoProvider;

  public IncidentsViewModel_Factory(
      Provider<Application> applicationProvider,
      Provider<Preferences> preferencesProvider,
      Provider<IncidentFormRepo> incidentsRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
    this.incidentsRepoProvider = incidentsRepoProvider;
  }

  @Override
  public IncidentsViewModel get() {
    // Argument order is application, preferences, repository, which must match the
    // IncidentsViewModel constructor.
    return newInstance(applicationProvider.get(), preferencesProvider.get(), incidentsRepoProvider.get());
  }

  public static IncidentsViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<Preferences> preferencesProvider,
      Provider<IncidentFormRepo> incidentsRepoProvider) {
    return new IncidentsViewModel_Factory(applicationProvider, preferencesProvider, incidentsRepoProvider);
  }

  public static IncidentsViewModel newInstance(Application application, Preferences preferences,
      IncidentFormRepo incidentsRepo) {
    return new IncidentsViewModel(application, preferences, incidentsRepo);
  }
}
