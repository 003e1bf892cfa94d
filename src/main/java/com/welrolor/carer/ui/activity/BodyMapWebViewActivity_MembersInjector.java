/*
 * Sets the injected fields of a BodyMapWebViewActivity from three providers. The constructor and
 * create take the providers in the same order as the fields. injectMembers calls get() on each
 * provider and assigns the Android injector first through the base-class injector, then the view
 * model factory, then preferences.
 */
package com.welrolor.carer.ui.activity;

import com.welrolor.carer.di.ViewModelFactory;
import com.welrolor.carer.preferences.Preferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Only stores provider references, so it can be reused for any number of activities.
 */
public final class BodyMapWebViewActivity_MembersInjector implements MembersInjector<BodyMapWebViewActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<Preferences> preferencesProvider;

  public BodyMapWebViewActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<BodyMapWebViewActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    return new BodyMapWebViewActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(BodyMapWebViewActivity instance) {
    // Sets the field declared in the base class, which means BodyMapWebViewActivity must extend
    // DaggerAppCompatActivity for this call to compile.
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectViewModelFactory(BodyMapWebViewActivity instance,
      ViewModelFactory viewModelFactory) {
    // Needs viewModelFactory to be non-private in the activity; the value is not checked for null.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPreferences(BodyMapWebViewActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
