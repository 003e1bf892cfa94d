package com.welrolor.carer.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides

/**
 * This is unscoped, but Android hands back the same SharedPreferences instance for the same file
 * name.
 */
@Module
class AppModule {

    /** The one preferences file that Preferences reads and writes. */
    @Provides
    fun provideSharedPreferences(app: Application): SharedPreferences =
        app.getSharedPreferences("carer_preferences", Context.MODE_PRIVATE)
}
