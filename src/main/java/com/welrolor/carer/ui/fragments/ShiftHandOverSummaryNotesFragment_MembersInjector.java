/*
 * Fills the injectable fields of a ShiftHandOverSummaryNotesFragment from three providers that are
 * stored at construction and resolved only when injection runs. injectMembers first hands the
 * Android injector to DaggerFragment_MembersInjector, then assigns viewModelFactory and
 * preferences directly, calling get() on each provider once per injection. The two static inject
 * methods set a single field from a value the caller has already resolved.
 */
package com.welrolor.carer.ui.fragments;

import com.welrolor.carer.di.ViewModelFactory;
import com.welrolor.carer.preferences.Preferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ShiftHandOverSummaryNotesFragment_MembersInjector implements MembersInjector<ShiftHandOverSummaryNotesFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<Preferences> preferencesProvider;

  public ShiftHandOverSummaryNotesFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Static counterpart of the constructor; it only stores the providers, so nothing is fetched
   * until injectMembers is called.
   */
  public static MembersInjector<ShiftHandOverSummaryNotesFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    return new ShiftHandOverSummaryNotesFragment_MembersInjector(
        androidInjectorProvider, viewModelFactoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(ShiftHandOverSummaryNotesFragment instance) {
    // The inherited injector field is set before the fragment's own fields. Whether each get()
    // returns a fresh or a shared object depends on the provider passed in.
    DaggerFragment_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  /**
   * Sets viewModelFactory alone and consults no provider, so the other two fields keep whatever
   * values they already had.
   */
  public static void injectViewModelFactory(
      ShiftHandOverSummaryNotesFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPreferences(
      ShiftHandOverSummaryNotesFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
