/*
 * Sets the injected fields of an AddHomeDiary activity from three providers. injectMembers asks
 * each provider for one value and passes it on in a fixed order: first the Android injector,
 * through the base-class injector, then the view model factory, then preferences.
 */
package com.welrolor.carer.ui.activity;

import com.welrolor.carer.di.ViewModelFactory;
import com.welrolor.carer.preferences.Preferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Keeps only the providers it was built with, so one instance can inject many activities, asking
 * the providers again on each call.
 */
public final class AddHomeDiary_MembersInjector implements MembersInjector<AddHomeDiary> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<Preferences> preferencesProvider;

  public AddHomeDiary_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<AddHomeDiary> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    return new AddHomeDiary_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(AddHomeDiary instance) {
    // Runs before the activity's own fields are set; it compiles only because AddHomeDiary is a
    // DaggerAppCompatActivity subtype.
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectViewModelFactory(AddHomeDiary instance,
      ViewModelFactory viewModelFactory) {
    // Writes the field directly, so viewModelFactory cannot be private in AddHomeDiary; a null
    // argument is stored without any check.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPreferences(AddHomeDiary instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
