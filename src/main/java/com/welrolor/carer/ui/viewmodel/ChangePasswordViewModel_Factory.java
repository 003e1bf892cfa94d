/*
 * Produces ChangePasswordViewModel instances from two providers, one for the Application and one
 * for a ChangePasswordRepo, and needs no Preferences. get() resolves both providers on each call
 * and forwards the values to newInstance, which returns a newly constructed view model, so two
 * get() calls give two distinct objects.
 */
package com.welrolor.carer.ui.viewmodel;

import android.app.Application;

import com.welrolor.carer.repositry.ChangePasswordRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordViewModel_Factory implements Factory<ChangePasswordViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ChangePasswordRepo> changePasswordRepoProvider;

  public ChangePasswordViewModel_Factory(
      Provider<Application> applicationProvider,
      Provider<ChangePasswordRepo> changePasswordRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.changePasswordRepoProvider = changePasswordRepoProvider;
  }

  @Override
  public ChangePasswordViewModel get() {
    return newInstance(applicationProvider.get(), changePasswordRepoProvider.get());
  }

  public static ChangePasswordViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<ChangePasswordRepo> changePasswordRepoProvider) {
    return new ChangePasswordViewModel_Factory(applicationProvider, changePasswordRepoProvider);
  }

  /**
   * Lets callers that already hold the Application and repository build the view model directly,
   * with no providers involved.
   */
  public static ChangePasswordViewModel newInstance(Application application,
      ChangePasswordRepo changePasswordRepo) {
    return new ChangePasswordViewModel(application, changePasswordRepo);
  }
}
