/*
 * Provides MainViewModel instances that depend on five objects: an Application, Preferences, a
 * VersionRepo, a MainActivityRepo and a LoginRepo. LoginViewModel_Factory also uses the
 * VersionRepo and LoginRepo types. create() and the constructor store the five providers
 * unresolved. Each get() resolves all of them and passes the values in one fixed order to
 * newInstance, which constructs a new view model.
 */
package com.welrolor.carer.ui.viewmodel;

import android.app.Application;

import com.welrolor.carer.preferences.Preferences;
import com.welrolor.carer.repositry.LoginRepo;
import com.welrolor.carer.repositry.MainActivityRepo;
import com.welrolor.carer.repositry.VersionRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<VersionRepo> versionRepoProvider;

  private final Provider<MainActivityRepo> mainActivityRepoProvider;

  private final Provider<LoginRepo> loginRepoProvider;

  public MainViewModel_Factory(
      Provider<Application> applicationProvider,
      Provider<Preferences> preferencesProvider,
      Provider<VersionRepo> versionRepoProvider,
      Provider<MainActivityRepo> mainActivityRepoProvider,
      Provider<LoginRepo> loginRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
    this.versionRepoProvider = versionRepoProvider;
    this.mainActivityRepoProvider = mainActivityRepoProvider;
    this.loginRepoProvider = loginRepoProvider;
  }

  @Override
  public MainViewModel get() {
    // All five providers are queried on each call, even if the view model needs only some of them.
    // Any provider that creates new objects makes a separate repository for each MainViewModel.
    return newInstance(applicationProvider.get(), preferencesProvider.get(), versionRepoProvider.get(), mainActivityRepoProvider.get(), loginRepoProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<Preferences> preferencesProvider,
      Provider<VersionRepo> versionRepoProvider,
      Provider<MainActivityRepo> mainActivityRepoProvider,
      Provider<LoginRepo> loginRepoProvider) {
    return new MainViewModel_Factory(applicationProvider, preferencesProvider, versionRepoProvider, mainActivityRepoProvider, loginRepoProvider);
  }

  /**
   * The parameter order application, preferences, versionRepo, mainActivityRepo, loginRepo mirrors
   * the MainViewModel constructor, and get() must pass values in the same sequence.
   */
  public static MainViewModel newInstance(Application application, Preferences preferences,
      VersionRepo versionRepo, MainActivityRepo mainActivityRepo, LoginRepo loginRepo) {
    return new MainViewModel(application, preferences, versionRepo, mainActivityRepo, loginRepo);
  }
}
