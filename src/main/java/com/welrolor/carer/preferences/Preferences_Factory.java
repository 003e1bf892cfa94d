/*
 * Creates a new Preferences on each get, wrapping whatever SharedPreferences its provider returns
 * at that moment.
 */
package com.welrolor.carer.preferences;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Preferences_Factory implements Factory<Preferences> {
  private final Provider<SharedPreferences> mPrefsProvider;

  public Preferences_Factory(Provider<SharedPreferences> mPrefsProvider) {
    this.mPrefsProvider = mPrefsProvider;
  }

  @Override
  public Preferences get() {
    return newInstance(mPrefsProvider.get());
  }

  public static Preferences_Factory create(Provider<SharedPreferences> mPrefsProvider) {
    return new Preferences_Factory(mPrefsProvider);
  }

  /**
   * A direct constructor call, kept static so Preferences can be built without a factory instance.
   */
  public static Preferences newInstance(SharedPreferences mPrefs) {
    return new Preferences(mPrefs);
  }
}
