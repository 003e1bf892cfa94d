/*
 * Creates FeedbackViewModel objects from providers for the Application, a FeedbackRepo and
 * Preferences. The providers are stored unresolved by create() or the constructor. Each get() call
 * resolves all three and hands them to newInstance, which constructs a separate view model per
 * call.
 */
package com.welrolor.carer.ui.viewmodel;

import android.app.Application;

import com.welrolor.carer.preferences.Preferences;
import com.welrolor.carer.repositry.FeedbackRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackViewModel_Factory implements Factory<FeedbackViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<FeedbackRepo> feedbackRepoProvider;

  private final Provider<Preferences> preferencesProvider;

  public FeedbackViewModel_Factory(
      Provider<Application> applicationProvider,
      Provider<FeedbackRepo> feedbackRepoProvider,
      Provider<Preferences> preferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.feedbackRepoProvider = feedbackRepoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FeedbackViewModel get() {
    // Order matters: application, feedback repository, preferences, matching the three-argument
    // constructor called in newInstance.
    return newInstance(applicationProvider.get(), feedbackRepoProvider.get(), preferencesProvider.get());
  }

  public static FeedbackViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<FeedbackRepo> feedbackRepoProvider,
      Provider<Preferences> preferencesProvider) {
    return new FeedbackViewModel_Factory(applicationProvider, feedbackRepoProvider, preferencesProvider);
  }

  public static FeedbackViewModel newInstance(Application application, FeedbackRepo feedbackRepo,
      Preferences preferences) {
    return new FeedbackViewModel(application, feedbackRepo, preferences);
  }
}
