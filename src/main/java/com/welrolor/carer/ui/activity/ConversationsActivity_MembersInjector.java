/*
 * Sets the injected fields of a ConversationsActivity from three providers. injectMembers takes
 * one value from each provider and assigns them in order: the Android injector through the
 * base-class injector, then the view model factory, then preferences. The static setters let a
 * caller set either field alone.
 */
package com.welrolor.carer.ui.activity;

import com.welrolor.carer.di.ViewModelFactory;
import com.welrolor.carer.preferences.Preferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Holds just the providers, so one instance can inject any number of ConversationsActivity
 * objects.
 */
public final class ConversationsActivity_MembersInjector implements MembersInjector<ConversationsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<Preferences> preferencesProvider;

  public ConversationsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<ConversationsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    return new ConversationsActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(ConversationsActivity instance) {
    // Works only because ConversationsActivity is a DaggerAppCompatActivity subtype; the inherited
    // field is set before the subclass's own fields.
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectViewModelFactory(ConversationsActivity instance,
      ViewModelFactory viewModelFactory) {
    // Assigns straight to the field, which therefore must be visible within this package; a null
    // value is kept without complaint.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPreferences(ConversationsActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
