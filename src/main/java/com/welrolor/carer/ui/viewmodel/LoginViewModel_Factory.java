/*
 * Creates LoginViewModel objects from four providers: LoginRepo, VersionRepo, Application and
 * Preferences. The two repositories come before the application in every signature here, unlike
 * most of the other view-model factories. get() resolves all four providers per call and passes
 * them to newInstance, which constructs a new view model each time.
 */
package com.welrolor.carer.ui.viewmodel;

import android.app.Application;

import com.welrolor.carer.preferences.Preferences;
import com.welrolor.carer.repositry.LoginRepo;
import com.welrolor.carer.repositry.VersionRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<LoginRepo> loginRepoProvider;

  private final Provider<VersionRepo> versionRepoProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Preferences> preferencesProvider;

  public LoginViewModel_Factory(
      Provider<LoginRepo> loginRepoProvider,
      Provider<VersionRepo> versionRepoProvider,
      Provider<Application> applicationProvider,
      Provider<Preferences> preferencesProvider) {
    this.loginRepoProvider = loginRepoProvider;
    this.versionRepoProvider = versionRepoProvider;
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LoginViewModel get() {
    // Each provider is resolved exactly once per get(), in the order loginRepo, versionRepo,
    // application, preferences, and the values are passed on in that order.
    return newInstance(loginRepoProvider.get(), versionRepoProvider.get(), applicationProvider.get(), preferencesProvider.get());
  }

  public static LoginViewModel_Factory create(
      Provider<LoginRepo> loginRepoProvider,
      Provider<VersionRepo> versionRepoProvider,
      Provider<Application> applicationProvider,
      Provider<Preferences> preferencesProvider) {
    return new LoginViewModel_Factory(loginRepoProvider, versionRepoProvider, applicationProvider, preferencesProvider);
  }

  /**
   * Constructs the view model straight from values the caller already holds, bypassing the stored
   * providers.
   */
  public static LoginViewModel newInstance(LoginRepo loginRepo, VersionRepo versionRepo,
      Application application, Preferences preferences) {
    return new LoginViewModel(loginRepo, versionRepo, application, preferences);
  }
}
