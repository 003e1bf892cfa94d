package com.welrolor.carer

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import com.welrolor.carer.di.AppComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The app as the tests start it (robolectric.properties): before MainApplication.onCreate it does what the
 * platform would have done and Robolectric does not — a default uncaught-exception handler (Crashlytics calls
 * System.exit without one), the Firebase Sessions service bound, the manifest's ContentProviders
 * (FirebaseInitProvider) run, a validated network — and forgets the previous test's WorkManager and constraint trackers, which MainApplication initialises.
 */
class TestMainApplication : MainApplication() {
    /** The object graph MainApplication built, for AppHarness.answered to read the app's HTTP client from. */
    lateinit var component: AppComponent

    /**
     * This keeps the graph MainApplication builds. The cast throws if the injector is not an
     * AppComponent.
     */
    override fun applicationInjector() = super.applicationInjector().also { component = it as AppComponent }

    override fun onCreate() {
        // A handler that is already installed is kept. A handler is set only when none exists.
        if (Thread.getDefaultUncaughtExceptionHandler() == null)
            Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in $t: $e") }
        // The service must be bound before super.onCreate, which starts the Firebase code that
        // binds to it.
        bindService("com.google.firebase.sessions.SessionLifecycleService")
        installProviders()
        validatedNetwork()
        // Statics outlive each test's Application. Clearing them makes MainApplication create a
        // WorkManager for this test's application.
        for (field in listOf("sDelegatedInstance", "sDefaultInstance"))
            WorkManagerImpl::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        Trackers::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null) // its network tracker listens to this test's device
        // This runs last, so MainApplication starts with the handler, service, providers and
        // network already in place.
        super.onCreate()
    }

    /**
     * setupService creates the service and runs its onCreate. A later bindService call for this
     * component gets back the binder from onBind.
     */
    private fun bindService(name: String) {
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.setupService(Class.forName(name) as Class<out Service>)
        val component = ComponentName(this, name)
        shadowOf(this as Application).setComponentNameAndServiceForBindService(component, service.onBind(Intent().setComponent(component)))
    }

    /** The device's network as WorkManager's CONNECTED constraint wants it (Robolectric's has no capabilities). */
    private fun validatedNetwork() {
        val cm = getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The capabilities go on whichever network Robolectric reports as active.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * Providers with a higher initOrder are created first, as the platform does it. An empty
     * provider list installs nothing. attachInfo runs each provider's onCreate, and each provider
     * needs a no-argument constructor.
     */
    private fun installProviders() {
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach { (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, it) }
    }
}
