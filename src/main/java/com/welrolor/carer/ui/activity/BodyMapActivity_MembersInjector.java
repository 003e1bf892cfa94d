/*
 * Sets the injected fields of a BodyMapActivity from three providers. injectMembers takes one
 * value from each provider per call and assigns them in a fixed order: the base-class Android
 * injector, then the view model factory, then preferences.
 */
package com.welrolor.carer.ui.activity;

import com.welrolor.carer.di.ViewModelFactory;
import com.welrolor.carer.preferences.Preferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Holds no per-activity state, so the same instance can inject several activities.
 */
public final class BodyMapActivity_MembersInjector implements MembersInjector<BodyMapActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<Preferences> preferencesProvider;

  public BodyMapActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<BodyMapActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    return new BodyMapActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(BodyMapActivity instance) {
    // Delegates the inherited field to the base class's injector, so BodyMapActivity must be a
    // DaggerAppCompatActivity subtype, and this runs before the subclass fields are set.
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectViewModelFactory(BodyMapActivity instance,
      ViewModelFactory viewModelFactory) {
    // Direct write, so the field has to be visible from this package; whatever value is passed,
    // null included, is stored as is.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPreferences(BodyMapActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
