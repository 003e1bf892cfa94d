/*
 * Uploads records saved offline by chaining five one-time WorkManager requests and showing their
 * progress on this screen. Each request waits for a network connection, and the chain runs them
 * strictly in order: messages, notifications, kitchen, single observations, then multi
 * observations. One LiveData observer per request turns state changes and "progress" data into
 * text, and all of them write to the same two views, so the newest update wins. The screen closes
 * with a result once the last request in the chain reaches a finished state.
 */
package com.welrolor.carer.ui.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.welrolor.carer.R
import com.welrolor.carer.workmanager.KitchenPostSyncWorker
import com.welrolor.carer.workmanager.MessagesPostSyncWorker
import com.welrolor.carer.workmanager.NotificationsPostSyncWorker
import com.welrolor.carer.workmanager.ObservationsMultiLogPostWorker
import com.welrolor.carer.workmanager.ObservationsSingleLogPostWorker

class PostOfflineRecordsActivity : AppCompatActivity() {

    /**
     * Both views are looked up lazily on first use, which happens in the observers after
     * setContentView has run.
     */
    private val tvProgress: TextView by lazy{ findViewById(R.id.tvProgress) }
    private val tvProgressCount: TextView by lazy { findViewById(R.id.tvProgressCount) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_offline_records)


        // One constraint object is shared by all five requests, so none of them starts until the
        // device reports a connected network.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val notificationUploadWorker = OneTimeWorkRequest.Builder(NotificationsPostSyncWorker::class.java)
            .addTag("UPLOAD_NOTI_REQUEST_API")
            .setConstraints(constraints)
            .build()
        val kitchenPostSyncWorker = OneTimeWorkRequest.Builder(KitchenPostSyncWorker::class.java)
            .addTag("UPLOAD_KITCHEN_REQUEST_API")
            .setConstraints(constraints)
            .build()
        val messagesPostSyncWorker = OneTimeWorkRequest.Builder(MessagesPostSyncWorker::class.java)
            .addTag("UPLOAD_MSGS_REQUEST_API")
            .setConstraints(constraints)
            .build()
        // The single-log and multi-log requests share one tag, so a lookup by that tag returns
        // both observation requests.
        val observationsSingleLogPostWorker = OneTimeWorkRequest.Builder(ObservationsSingleLogPostWorker::class.java)
            .addTag("UPLOAD_OBS_REQUEST_API")
            .setConstraints(constraints)
            .build()
        val observationsMultiLogPostWorker = OneTimeWorkRequest.Builder(ObservationsMultiLogPostWorker::class.java)
            .addTag("UPLOAD_OBS_REQUEST_API")
            .setConstraints(constraints)
            .build()

        // Under WorkManager's chaining rules each request stays BLOCKED until the one before it
        // succeeds. If one fails or is cancelled, every later request ends in the same state.
        // REPLACE cancels any unfinished "UPLOAD_WORK" chain from an earlier launch and starts
        // this one fresh.
        WorkManager.getInstance(this)
            .beginUniqueWork("UPLOAD_WORK", ExistingWorkPolicy.REPLACE,messagesPostSyncWorker)
            .then(notificationUploadWorker)
            .then(kitchenPostSyncWorker)
            .then(observationsSingleLogPostWorker)
            .then(observationsMultiLogPostWorker)
            .enqueue()

        // The observers are registered in a different order from the chain, but the order does not
        // matter because each one watches a single request id. Using the activity as lifecycle
        // owner means updates arrive only while the screen is started, and the observers are
        // removed when it is destroyed.
        WorkManager.getInstance(this)
            .getWorkInfoByIdLiveData(notificationUploadWorker.id)
            .observe(this as LifecycleOwner) {
                // Example: once messages succeeds, this request moves from BLOCKED to ENQUEUED, so
                // the text becomes the "Once network available" line and then "Syncing
                // notifications". FAILED and BLOCKED leave the text as it was.
                if (it != null) {
                    tvProgressCount.text=""
                    when (it.state) {
                        WorkInfo.State.ENQUEUED -> tvProgress.text = "Once network available,we will start notifications sync"
                        WorkInfo.State.RUNNING -> tvProgress.text = "Syncing notifications"
                        WorkInfo.State.CANCELLED -> tvProgress.text = "Network error."
                        else -> {}
                    }
                }
                // A terminal state can repeat the CANCELLED text here. SUCCEEDED is the only state
                // that sets the completion message.
                if (it != null && it.state.isFinished) {
                    when (it.state) {
                        WorkInfo.State.CANCELLED -> tvProgress.text = "Network error."
                        WorkInfo.State.SUCCEEDED -> tvProgress.text = "Sync of offline notifications completed"
                        else -> {}
                    }
                }

                // Runs on every update after the state checks, so a "progress" string from the
                // worker, when set, replaces the state text set above.
                it.progress.getString("progress")?.let { p -> tvProgress.text = p }
            }
        // Follows the same pattern as the notifications observer for the kitchen request, which
        // runs third in the chain. It clears the count line, sets the state text, and lets any
        // "progress" string override it.
        WorkManager.getInstance(this)
            .getWorkInfoByIdLiveData(kitchenPostSyncWorker.id)
            .observe(this as LifecycleOwner) {
                if (it != null) {
                    tvProgressCount.text=""
                    when (it.state) {
                        WorkInfo.State.ENQUEUED -> tvProgress.text = "Once network available,we will start orders sync"
                        WorkInfo.State.RUNNING -> tvProgress.text = "Syncing orders"
                        WorkInfo.State.CANCELLED -> tvProgress.text = "Network error."
                        else -> {}
                    }
                }
                if (it != null && it.state.isFinished) {
                    when (it.state) {
                        WorkInfo.State.CANCELLED -> tvProgress.text = "Network error."
                        WorkInfo.State.SUCCEEDED -> tvProgress.text = "Sync of offline orders completed"
                        else -> {}
                    }
                }

                it.progress.getString("progress")?.let { p -> tvProgress.text = p }
            }
        // Watches the first request in the chain. Its success message names "records", not
        // messages.
        WorkManager.getInstance(this)
            .getWorkInfoByIdLiveData(messagesPostSyncWorker.id)
            .observe(this as LifecycleOwner) {
                if (it != null) {
                    tvProgressCount.text=""
                    when (it.state) {
                        WorkInfo.State.ENQUEUED -> tvProgress.text = "Once network available,we will start messages sync"
                        WorkInfo.State.RUNNING -> tvProgress.text = "Syncing messages"
                        WorkInfo.State.CANCELLED -> tvProgress.text = "Network error."
                        else -> {}
                    }
                }
                if (it != null && it.state.isFinished) {
                    when (it.state) {
                        WorkInfo.State.CANCELLED -> tvProgress.text = "Network error."
                        WorkInfo.State.SUCCEEDED -> tvProgress.text = "Sync of offline records completed"
                        else -> {}
                    }
                }

                it.progress.getString("progress")?.let { p -> tvProgress.text = p }
            }
        // Unlike the first three observers, this one leaves tvProgress to show the state text and
        // never clears the count line.
        WorkManager.getInstance(this)
            .getWorkInfoByIdLiveData(observationsSingleLogPostWorker.id)
            .observe(this as LifecycleOwner) {
                if (it != null) {
                    when (it.state) {
                        WorkInfo.State.ENQUEUED -> tvProgress.text = "Once network available,we will start observations sync"
                        WorkInfo.State.RUNNING -> tvProgress.text = "Syncing observations"
                        WorkInfo.State.CANCELLED -> tvProgress.text = "Network error."
                        else -> {}
                    }
                }
                if (it != null && it.state.isFinished) {
                    when (it.state) {
                        WorkInfo.State.CANCELLED -> tvProgress.text = "Network error."
                        WorkInfo.State.SUCCEEDED ->{
                            tvProgress.text = "Sync of offline observations completed"
                        }
                        else -> {}
                    }
                }

                // The worker's "progress" string goes into the count view on every update. When no
                // such key is set, the count view is set to null, which clears it.
                tvProgressCount.text = it.progress.getString("progress")

            }
        // Watches the last request in the chain. Because of how failure spreads through a chain,
        // this request also reaches a finished state when an earlier request fails or is
        // cancelled.
        WorkManager.getInstance(this)
            .getWorkInfoByIdLiveData(observationsMultiLogPostWorker.id)
            .observe(this as LifecycleOwner) {
                if (it != null) {
                    when (it.state) {
                        WorkInfo.State.ENQUEUED -> tvProgress.text = "Once network available,we will start observations sync"
                        WorkInfo.State.RUNNING -> tvProgress.text = "Syncing observations"
                        WorkInfo.State.CANCELLED -> tvProgress.text = "Network error."
                        else -> {}
                    }
                }
                // Any finished state ends the screen, including FAILED, which changes no text
                // before finish is called.
                if (it != null && it.state.isFinished) {
                    when (it.state) {
                        WorkInfo.State.CANCELLED -> tvProgress.text = "Network error."
                        WorkInfo.State.SUCCEEDED -> {
                            tvProgress.text = "Sync of offline observations completed"
                        }
                        else -> {}
                    }
                    // Last request in the chain: close the screen once it has finished
                    setResult(101)
                    finish()
                }


            }

    }
}
