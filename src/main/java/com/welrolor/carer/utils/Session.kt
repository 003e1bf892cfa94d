package com.welrolor.carer.utils

import android.content.Context
import android.net.ConnectivityManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.welrolor.carer.workmanager.SessionWorker
import java.util.concurrent.TimeUnit

/** Minutes without a user action after which SessionWorker logs the user out. */
const val SESSION_TIMEOUT_MINUTES = 30L

/** True when the device has a connected network. */
fun checkInternet(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // activeNetworkInfo is deprecated but still reports connectivity; with no active network it is
    // null, and the result is false.
    @Suppress("DEPRECATION")
    return manager.activeNetworkInfo?.isConnected == true
}

/**
 * JvmName keeps this extension apart from checkInternet(Context) on the JVM, where both would be
 * static methods with the same parameter.
 */
@JvmName("checkInternetOf")
fun Context.checkInternet(): Boolean = checkInternet(this)

/**
 * Restarts the inactivity timer: the unique SESSION_WORKER work is replaced by a new SessionWorker
 * delayed by SESSION_TIMEOUT_MINUTES, so it only runs when no action restarted it in between.
 */
fun startSession(context: Context) {
    WorkManager.getInstance(context).enqueueUniqueWork(
        SESSION_WORKER, ExistingWorkPolicy.REPLACE,
        OneTimeWorkRequestBuilder<SessionWorker>().setInitialDelay(SESSION_TIMEOUT_MINUTES, TimeUnit.MINUTES).build()
    )
}

/**
 * Same JVM signature clash as checkInternetOf.
 */
@JvmName("startSessionOf")
fun Context.startSession() = startSession(this)
