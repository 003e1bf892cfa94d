/*
 * Sets the injected fields of an AllUserActivity from three providers. The constructor and create
 * take the providers in the same order. injectMembers reads each provider once per call and
 * assigns the values in the order android injector, view model factory, preferences. The two
 * static setters also work on their own when a caller already has the values.
 */
package com.welrolor.carer.ui.activity;

import com.welrolor.carer.di.ViewModelFactory;
import com.welrolor.carer.preferences.Preferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Stateless apart from the provider references, so reusing it across activities only repeats the
 * provider lookups.
 */
public final class AllUserActivity_MembersInjector implements MembersInjector<AllUserActivity> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final Provider<ViewModelFactory> viewModelFactoryProvider;

    private final Provider<Preferences> preferencesProvider;

    public AllUserActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider,
            Provider<Preferences> preferencesProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<AllUserActivity> create(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider,
            Provider<Preferences> preferencesProvider) {
        // Static factory that does the same as the public constructor; the arguments are passed
        // through in the same order.
        return new AllUserActivity_MembersInjector(
                androidInjectorProvider, viewModelFactoryProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(AllUserActivity instance) {
        // The inherited injector field is handled by the base class's own injector, which requires
        // AllUserActivity to extend DaggerAppCompatActivity.
        dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
                instance, androidInjectorProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectPreferences(instance, preferencesProvider.get());
    }

    public static void injectViewModelFactory(
            AllUserActivity instance, ViewModelFactory viewModelFactory) {
        // Plain field assignment from the same package, so the field must not be private; no null
        // check is made.
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectPreferences(AllUserActivity instance, Preferences preferences) {
        instance.preferences = preferences;
    }
}
