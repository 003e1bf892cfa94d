/*
 * Sets the injected fields of an IncidentsActivity from two providers. Unlike most sibling
 * injectors it has no view model factory, only the Android injector and preferences, assigned in
 * that order.
 */
package com.welrolor.carer.ui.activity;

import com.welrolor.carer.preferences.Preferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Holds the two providers only, so each injectMembers call asks them again.
 */
public final class IncidentsActivity_MembersInjector implements MembersInjector<IncidentsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Preferences> preferencesProvider;

  public IncidentsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Preferences> preferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<IncidentsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Preferences> preferencesProvider) {
    return new IncidentsActivity_MembersInjector(androidInjectorProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(IncidentsActivity instance) {
    // IncidentsActivity must be a DaggerAppCompatActivity subtype for this base-class injector
    // call to compile.
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(IncidentsActivity instance, Preferences preferences) {
    // Direct write, so preferences cannot be private in the activity; null passes through
    // unchecked.
    instance.preferences = preferences;
  }
}
