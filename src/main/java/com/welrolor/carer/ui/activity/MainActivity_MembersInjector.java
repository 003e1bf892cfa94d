/*
 * Sets the injected fields of a MainActivity from three providers. The constructor and create take
 * the providers in field order. injectMembers asks each provider once and assigns the values in
 * order: the Android injector through the base-class injector, then the view model factory, then
 * preferences. Either static setter can also be called alone when the value is already at hand.
 */
package com.welrolor.carer.ui.activity;

import com.welrolor.carer.di.ViewModelFactory;
import com.welrolor.carer.preferences.Preferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Keeps nothing but provider references, so reuse across activities only repeats the provider
 * lookups.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final Provider<ViewModelFactory> viewModelFactoryProvider;

    private final Provider<Preferences> preferencesProvider;

    public MainActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider,
            Provider<Preferences> preferencesProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<MainActivity> create(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider,
            Provider<Preferences> preferencesProvider) {
        return new MainActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // The base-class injector sets the inherited field, which means MainActivity must be a
        // DaggerAppCompatActivity subtype.
        dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectPreferences(instance, preferencesProvider.get());
    }

    public static void injectViewModelFactory(MainActivity instance,
                                              ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectPreferences(MainActivity instance, Preferences preferences) {
        // Plain assignment from this package, so preferences must be visible here; a null value is
        // stored unchecked.
        instance.preferences = preferences;
    }
}
