/*
 * Sets the injected fields of a LogIncidentActivity from three providers. injectMembers calls
 * get() on each provider once and assigns the values in order: the Android injector through the
 * base-class injector, then the view model factory, then preferences. The static setters can also
 * be used one at a time.
 */
package com.welrolor.carer.ui.activity;

import com.welrolor.carer.di.ViewModelFactory;
import com.welrolor.carer.preferences.Preferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Besides its providers it keeps no state, so one instance serves many activities.
 */
public final class LogIncidentActivity_MembersInjector implements MembersInjector<LogIncidentActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<Preferences> preferencesProvider;

  public LogIncidentActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<LogIncidentActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    return new LogIncidentActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(LogIncidentActivity instance) {
    // The inherited field is set by the DaggerAppCompatActivity injector, which requires
    // LogIncidentActivity to extend that class, and this happens before the subclass fields are
    // set.
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectViewModelFactory(LogIncidentActivity instance,
      ViewModelFactory viewModelFactory) {
    // Assigning the field directly means it must not be private; a null value is stored as given.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPreferences(LogIncidentActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
