/*
 * Injects a VisitorFragment's dependencies with the same three providers and the same steps used
 * for the shift hand-over fragment. Construction or create() only keeps the providers.
 * injectMembers resolves each one once per call, setting the Android injector through
 * DaggerFragment_MembersInjector before viewModelFactory and preferences. The static
 * injectViewModelFactory and injectPreferences methods let a caller assign one field from a ready
 * value without going through a provider.
 */
package com.welrolor.carer.ui.fragments;

import com.welrolor.carer.di.ViewModelFactory;
import com.welrolor.carer.preferences.Preferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class VisitorFragment_MembersInjector implements MembersInjector<VisitorFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<Preferences> preferencesProvider;

  public VisitorFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<VisitorFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    return new VisitorFragment_MembersInjector(
        androidInjectorProvider, viewModelFactoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(VisitorFragment instance) {
    // The inherited Android injector is installed first, and the two fragment fields follow.
    // Injecting the same fragment twice calls every provider again and overwrites the earlier
    // values.
    DaggerFragment_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  public static void injectViewModelFactory(
      VisitorFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Writes only the preferences field. Passing null stores null, because this method performs no
   * check.
   */
  public static void injectPreferences(VisitorFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
