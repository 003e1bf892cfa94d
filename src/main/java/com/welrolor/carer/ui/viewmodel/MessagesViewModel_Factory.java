/*
 * Produces MessagesViewModel objects from providers for an Application, a MessagesRepo and
 * Preferences. The constructor and create() simply store the providers. Every get() resolves all
 * three and passes them to newInstance, so each call returns a newly constructed view model, not a
 * cached one.
 */
package com.welrolor.carer.ui.viewmodel;

import android.app.Application;

import com.welrolor.carer.preferences.Preferences;
import com.welrolor.carer.repositry.MessagesRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagesViewModel_Factory implements Factory<MessagesViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<MessagesRepo> messagesRepoProvider;

  private final Provider<Preferences> preferencesProvider;

  public MessagesViewModel_Factory(
      Provider<Application> applicationProvider,
      Provider<MessagesRepo> messagesRepoProvider,
      Provider<Preferences> preferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.messagesRepoProvider = messagesRepoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public MessagesViewModel get() {
    // Whether the repository and preferences are shared between view models depends on the
    // providers supplied at creation.
    return newInstance(applicationProvider.get(), messagesRepoProvider.get(), preferencesProvider.get());
  }

  public static MessagesViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<MessagesRepo> messagesRepoProvider,
      Provider<Preferences> preferencesProvider) {
    return new MessagesViewModel_Factory(applicationProvider, messagesRepoProvider, preferencesProvider);
  }

  public static MessagesViewModel newInstance(Application application, MessagesRepo messagesRepo,
      Preferences preferences) {
    return new MessagesViewModel(application, messagesRepo, preferences);
  }
}
