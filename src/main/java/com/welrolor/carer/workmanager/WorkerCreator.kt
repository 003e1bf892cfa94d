package com.welrolor.carer.workmanager

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters

/** Builds one kind of worker with its injected dependencies; CustomWorkerFactory looks it up by worker class. */
interface WorkerCreator {
    /**
     * Called for each run with that run's parameters; the creators shown build a new worker every
     * time.
     */
    fun create(appContext: Context, params: WorkerParameters): RxWorker
}
