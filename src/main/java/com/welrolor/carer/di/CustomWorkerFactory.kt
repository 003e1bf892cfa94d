package com.welrolor.carer.di

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.welrolor.carer.workmanager.WorkerCreator
import javax.inject.Inject
import javax.inject.Provider

/**
 * Builds each worker through the creator WorkerBindingModule binds for its class; returns null for
 * a worker class it has no creator for, so WorkManager falls back to its default factory.
 */
class CustomWorkerFactory @Inject constructor(
    private val workerFactories: Map<Class<out ListenableWorker>, @JvmSuppressWildcards Provider<WorkerCreator>>
) : WorkerFactory() {

    /**
     * WorkManager passes a class name and the map is keyed by class, so this scans by fully
     * qualified name. Each match gets a fresh creator from its Provider.
     */
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? =
        workerFactories.entries.firstOrNull { it.key.name == workerClassName }
            ?.value?.get()?.create(appContext, workerParameters)
}
