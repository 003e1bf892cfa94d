/*
 * Sets the injected fields of a HomeDiaryActivity from three providers. Each injectMembers call
 * reads every provider once and assigns the results in order: the Android injector through the
 * base-class injector, then the view model factory, then preferences.
 */
package com.welrolor.carer.ui.activity;

import com.welrolor.carer.di.ViewModelFactory;
import com.welrolor.carer.preferences.Preferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Carries only provider references, so reusing one instance across activities is fine.
 */
public final class HomeDiaryActivity_MembersInjector implements MembersInjector<HomeDiaryActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<Preferences> preferencesProvider;

  public HomeDiaryActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<HomeDiaryActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    // Same as calling the constructor; the arguments keep their order.
    return new HomeDiaryActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(HomeDiaryActivity instance) {
    // The base-class injector sets the inherited field, so HomeDiaryActivity must extend
    // DaggerAppCompatActivity.
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectViewModelFactory(HomeDiaryActivity instance,
      ViewModelFactory viewModelFactory) {
    // The field cannot be private because it is written from outside the activity class; no null
    // check is made.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPreferences(HomeDiaryActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
