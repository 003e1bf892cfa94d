/*
 * Builds the Dagger component, hands its worker factory to WorkManager while the injector is
 * created, and turns Crashlytics crash collection on at startup.
 */
package com.welrolor.carer

import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.welrolor.carer.di.AppComponent
import com.welrolor.carer.di.DaggerAppComponent
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication

open class MainApplication : DaggerApplication() {

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        var appComponent: AppComponent=DaggerAppComponent.builder().create(this).build()
        // WorkManager can be initialised only once per process, so automatic initialisation must
        // stay off for this call to succeed.
        WorkManager.initialize(this,
            Configuration.Builder()
                .setWorkerFactory(appComponent.factory()).build())

        return appComponent
    }

    override fun onCreate() {
        super.onCreate()
            val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCrashlyticsCollectionEnabled(true)
    }
}
