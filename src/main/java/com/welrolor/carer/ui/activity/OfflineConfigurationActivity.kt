/*
 * Shows a start-up screen that downloads seven data sets through WorkManager before opening
 * MainActivity. onCreate queues seven network-constrained one-time requests as a single unique
 * chain, then observes each request's WorkInfo and writes its state into the shared tvProgress
 * label. The residents request is last in the chain, so its observer alone posts a progress count
 * to tvProgressCount and leaves for MainActivity once it finishes. The Skip button opens a
 * confirmation dialog whose OK button also leaves for MainActivity, without cancelling the queued
 * chain.
 */
package com.welrolor.carer.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.welrolor.carer.R
import com.welrolor.carer.workmanager.KitchenRecordsSyncWorker
import com.welrolor.carer.workmanager.MessagesSyncWorker
import com.welrolor.carer.workmanager.NotificationsSyncWorker
import com.welrolor.carer.workmanager.ObservationCategoryWorker
import com.welrolor.carer.workmanager.ResidentsSyncWorker
import com.welrolor.carer.workmanager.TasksSyncWorker
import com.welrolor.carer.workmanager.UpcomingWorker

class OfflineConfigurationActivity : AppCompatActivity() {

    /**
     * These lazy lookups run on first use, which happens only after setContentView in onCreate, so
     * they find views in the inflated layout.
     */
    private val tvProgress by lazy { findViewById<TextView>(R.id.tvProgress) }
    private val tvProgressCount by lazy { findViewById<TextView>(R.id.tvProgressCount) }
    private val tvSkip by lazy { findViewById<Button>(R.id.tvSkip) }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_configuration)
        // This single constraint is shared by all seven requests, so each waits in ENQUEUED until
        // the device has a connected network.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // This request is first in the chain below, so it is the one that waits for the network
        // while the other six stay BLOCKED behind it.
        val observationCategoryWorkRequest =
            OneTimeWorkRequest.Builder(ObservationCategoryWorker::class.java)
                .addTag("GET_OBSERVATION_CATEGORY_API")
                .setConstraints(constraints)
                .build()

        //Specify that only devices that have network connectivity should run this request.
        val residentsSyncWorkRequest = OneTimeWorkRequest.Builder(
            ResidentsSyncWorker::class.java
        )
            .addTag("GET_RESIDENTS_REQUEST_API")
            .setConstraints(constraints)
            .build()

        // Each request gets its own tag, but the observers below track requests by their generated
        // id, not by tag.
        val notificationsSyncWorkRequest = OneTimeWorkRequest.Builder(
            NotificationsSyncWorker::class.java
        )
            .addTag("GET_NOTIFICATIONS_REQUEST_API")
            .setConstraints(constraints)
            .build()

        val upComingSyncWorkRequest = OneTimeWorkRequest.Builder(
            UpcomingWorker::class.java
        )
            .addTag("GET_UPCOMING_REQUEST_API")
            .setConstraints(constraints)
            .build()
        val kitchenRecordsSyncWorkRequest = OneTimeWorkRequest.Builder(
            KitchenRecordsSyncWorker::class.java
        )
            .addTag("GET_KITCHEN_RECORDS_REQUEST_API")
            .setConstraints(constraints)
            .build()
        val messageRecordsSyncWorkRequest = OneTimeWorkRequest.Builder(
            MessagesSyncWorker::class.java
        )
            .addTag("GET_MESSAGES_REQUEST_API")
            .setConstraints(constraints)
            .build()
        val tasksSyncWorkRequest = OneTimeWorkRequest.Builder(
            TasksSyncWorker::class.java
        )
            .addTag("GET_TASK_LIST_API")
            .setConstraints(constraints)
            .build()

        // The seven requests run as one chain, each starting only after the one before succeeds.
        // Residents runs last, so its observer is the one that leaves this screen. REPLACE cancels
        // any earlier "DOWNLOAD_WORK" chain, so reopening this screen starts the download again
        // from the first request.
        WorkManager.getInstance(this@OfflineConfigurationActivity)

            .beginUniqueWork(
                "DOWNLOAD_WORK",
                ExistingWorkPolicy.REPLACE,
                observationCategoryWorkRequest
            )
            .then(notificationsSyncWorkRequest)
            .then(upComingSyncWorkRequest)
            .then(kitchenRecordsSyncWorkRequest)
            .then(messageRecordsSyncWorkRequest)
            .then(tasksSyncWorkRequest)
            .then(residentsSyncWorkRequest)
            .enqueue()


        // In a WorkManager chain, a failed or cancelled request makes every later request fail or
        // be cancelled too. Residents runs last, so this observer's finished state shows how the
        // whole chain ended.
        WorkManager.getInstance(this@OfflineConfigurationActivity)
            // requestId is the WorkRequest id
            .getWorkInfoByIdLiveData(residentsSyncWorkRequest.id)
            .observe(this) { workInfo: WorkInfo? ->
                if (workInfo != null ) {
                    val state = workInfo.state
                    // Every observer writes to the same tvProgress, so the request reported most
                    // recently wins. Skipping BLOCKED keeps a waiting request from overwriting the
                    // text of the one that is running.
                    when (state) {
                        WorkInfo.State.ENQUEUED -> tvProgress.text =
                            getString(R.string.once_network_available_we_will_start_fetching, "residents")
                        WorkInfo.State.BLOCKED -> {}
                        WorkInfo.State.RUNNING -> tvProgress.text =
                            getString(R.string.fetching_resource1,"residents")
                        // CANCELLED is also isFinished, so the block below sets this same text
                        // again before leaving the screen.
                        WorkInfo.State.CANCELLED -> tvProgress.text =
                            getString(R.string.network_error)
                        else -> tvProgress.text = ""
                    }
                }
                // Both `when` blocks run for a finished state, and the second overwrites the
                // first. On FAILED, for example, the first block's else clears the text and the
                // second leaves it empty.
                if(workInfo != null && workInfo.state.isFinished) {
                    val state = workInfo.state
                    when (state) {
                        WorkInfo.State.CANCELLED -> tvProgress.text =
                            getString(R.string.network_error)

                        WorkInfo.State.SUCCEEDED -> tvProgress.text =
                            getString(R.string.saved_resource_info,"residents")
                        // A failure still falls through to the navigation below, so a failed
                        // download does not keep the user on this screen.
                        WorkInfo.State.FAILED -> {}
                        else -> tvProgress.text = ""

                    }
                    // The navigation happens on SUCCEEDED, FAILED and CANCELLED alike, because
                    // isFinished covers all three.
                    startActivity(
                        Intent(
                            this@OfflineConfigurationActivity,
                            MainActivity::class.java
                        )
                    )
                    finish()

                }

                // If workInfo is null, the !! throws NullPointerException, which the catch
                // swallows, so a null update changes nothing here.
                val progress: String?
                try {
                    // Only the residents observer writes this key into tvProgressCount, and it
                    // does so even when the key is absent and getString returns null. WorkManager
                    // reports progress data only while the work is running.
                    progress =workInfo!!.progress.getString("progress")
                    tvProgressCount.text = progress
                } catch (e: Throwable) {
                    // Missing work info or progress is ignored
                }


            }

        // The five observers below repeat the residents pattern with their own resource name, but
        // they stay on this screen when their request finishes. Their progress string goes into
        // tvProgress, and they never write tvProgressCount.
        WorkManager.getInstance(this@OfflineConfigurationActivity)
            // requestId is the WorkRequest id
            .getWorkInfoByIdLiveData(notificationsSyncWorkRequest.id)
            .observe(this) { workInfo: WorkInfo? ->
                if (workInfo != null ) {
                    val state = workInfo.state
                    // Any update from this request clears the residents counter, so a count left
                    // over from a previous update is not shown next to another request's status.
                    tvProgressCount.text = ""
                    when (state) {
                        WorkInfo.State.ENQUEUED -> tvProgress.text =
                            getString(R.string.once_network_available_we_will_start_fetching, "notifications")
                        WorkInfo.State.BLOCKED -> {}
                        WorkInfo.State.RUNNING -> tvProgress.text =
                            getString(R.string.fetching_resource,"notifications")
                        WorkInfo.State.CANCELLED -> tvProgress.text =
                            getString(R.string.network_error)
                        else -> tvProgress.text = ""
                    }
                }
                if(workInfo != null && workInfo.state.isFinished) {
                    val state = workInfo.state
                    when (state) {
                        WorkInfo.State.CANCELLED -> tvProgress.text =
                            getString(R.string.network_error)

                        WorkInfo.State.SUCCEEDED -> tvProgress.text =
                            getString(R.string.saved_resource_info,"notifications")
                        WorkInfo.State.FAILED -> {}
                        else -> tvProgress.text = ""

                    }

                }

                val progress: String?
                try {
                    progress =workInfo!!.progress.getString("progress")
                    // A progress value reported by the worker replaces the state text chosen
                    // above. A null value leaves that text in place.
                    if (progress != null) tvProgress.text = progress
                } catch (e: Throwable) {
                    // Missing work info or progress is ignored
                }


            }

        // The upcoming request starts only after notifications succeeds, so it reports BLOCKED,
        // which is ignored, until then.
        WorkManager.getInstance(this@OfflineConfigurationActivity)
            // requestId is the WorkRequest id
            .getWorkInfoByIdLiveData(upComingSyncWorkRequest.id)
            .observe(this) { workInfo: WorkInfo? ->
                if (workInfo != null ) {
                    val state = workInfo.state
                    tvProgressCount.text = ""
                    when (state) {
                        WorkInfo.State.ENQUEUED -> tvProgress.text =
                            getString(R.string.once_network_available_we_will_start_fetching, "upcoming observations")
                        WorkInfo.State.BLOCKED -> {}
                        WorkInfo.State.RUNNING -> tvProgress.text =
                            getString(R.string.fetching_resource,"upcoming observations")
                        WorkInfo.State.CANCELLED -> tvProgress.text =
                            getString(R.string.network_error)
                        else -> tvProgress.text = ""
                    }
                }
                if(workInfo != null && workInfo.state.isFinished) {
                    val state = workInfo.state
                    when (state) {
                        WorkInfo.State.CANCELLED -> tvProgress.text =
                            getString(R.string.network_error)

                        WorkInfo.State.SUCCEEDED -> tvProgress.text =
                            getString(R.string.saved_resource_info,"upcoming observations")
                        WorkInfo.State.FAILED -> {}
                        else -> tvProgress.text = ""

                    }

                }

                val progress: String?
                try {
                    progress =workInfo!!.progress.getString("progress")
                    if (progress != null) tvProgress.text = progress
                } catch (e: Throwable) {
                    // Missing work info or progress is ignored
                }


            }

        // Same pattern as above for kitchen records, which starts after upcoming succeeds.
        WorkManager.getInstance(this@OfflineConfigurationActivity)
            // requestId is the WorkRequest id
            .getWorkInfoByIdLiveData(kitchenRecordsSyncWorkRequest.id)
            .observe(this) { workInfo: WorkInfo? ->
                if (workInfo != null ) {
                    val state = workInfo.state
                    tvProgressCount.text = ""
                    when (state) {
                        WorkInfo.State.ENQUEUED -> tvProgress.text =
                            getString(R.string.once_network_available_we_will_start_fetching, "kitchen records")
                        WorkInfo.State.BLOCKED -> {}
                        WorkInfo.State.RUNNING -> tvProgress.text =
                            getString(R.string.fetching_resource,"kitchen records")
                        WorkInfo.State.CANCELLED -> tvProgress.text =
                            getString(R.string.network_error)
                        else -> tvProgress.text = ""
                    }
                }
                if(workInfo != null && workInfo.state.isFinished) {
                    val state = workInfo.state
                    when (state) {
                        WorkInfo.State.CANCELLED -> tvProgress.text =
                            getString(R.string.network_error)

                        WorkInfo.State.SUCCEEDED -> tvProgress.text =
                            getString(R.string.saved_resource_info,"kitchen records")
                        WorkInfo.State.FAILED -> {}
                        else -> tvProgress.text = ""

                    }

                }

                val progress: String?
                try {
                    progress =workInfo!!.progress.getString("progress")
                    if (progress != null) tvProgress.text = progress
                } catch (e: Throwable) {
                    // Missing work info or progress is ignored
                }


            }

        // Same pattern as above for messages, the request that runs after kitchen records.
        WorkManager.getInstance(this@OfflineConfigurationActivity)
            // requestId is the WorkRequest id
            .getWorkInfoByIdLiveData(messageRecordsSyncWorkRequest.id)
            .observe(this) { workInfo: WorkInfo? ->
                if (workInfo != null ) {
                    val state = workInfo.state
                    tvProgressCount.text = ""
                    when (state) {
                        WorkInfo.State.ENQUEUED -> tvProgress.text =
                            getString(R.string.once_network_available_we_will_start_fetching, "messages")
                        WorkInfo.State.BLOCKED -> {}
                        WorkInfo.State.RUNNING -> tvProgress.text =
                            getString(R.string.fetching_resource,"messages")
                        WorkInfo.State.CANCELLED -> tvProgress.text =
                            getString(R.string.network_error)
                        else -> tvProgress.text = ""
                    }
                }
                if(workInfo != null && workInfo.state.isFinished) {
                    val state = workInfo.state
                    when (state) {
                        WorkInfo.State.CANCELLED -> tvProgress.text =
                            getString(R.string.network_error)

                        WorkInfo.State.SUCCEEDED -> tvProgress.text =
                            getString(R.string.saved_resource_info,"messages")
                        WorkInfo.State.FAILED -> {}
                        else -> tvProgress.text = ""

                    }

                }

                val progress: String?
                try {
                    progress =workInfo!!.progress.getString("progress")
                    if (progress != null) tvProgress.text = progress
                } catch (e: Throwable) {
                    // Missing work info or progress is ignored
                }


            }

        // This observer is registered last but tracks the first request in the chain. Without a
        // network it reports ENQUEUED, which produces the "once network available" text.
        WorkManager.getInstance(this@OfflineConfigurationActivity)
            // requestId is the WorkRequest id
            .getWorkInfoByIdLiveData(observationCategoryWorkRequest.id)
            .observe(this) { workInfo: WorkInfo? ->
                if (workInfo != null ) {
                    val state = workInfo.state
                    tvProgressCount.text = ""
                    when (state) {
                        WorkInfo.State.ENQUEUED -> tvProgress.text =
                            getString(R.string.once_network_available_we_will_start_fetching, "category")
                        WorkInfo.State.BLOCKED -> {}
                        WorkInfo.State.RUNNING -> tvProgress.text =
                            getString(R.string.fetching_resource,"category")
                        WorkInfo.State.CANCELLED -> tvProgress.text =
                            getString(R.string.network_error)
                        else -> tvProgress.text = ""
                    }
                }
                if(workInfo != null && workInfo.state.isFinished) {
                    val state = workInfo.state
                    when (state) {
                        WorkInfo.State.CANCELLED -> tvProgress.text =
                            getString(R.string.network_error)

                        WorkInfo.State.SUCCEEDED -> tvProgress.text =
                            getString(R.string.saved_resource_info,"category")
                        WorkInfo.State.FAILED -> {}
                        else -> tvProgress.text = ""

                    }

                }

                val progress: String?
                try {
                    progress =workInfo!!.progress.getString("progress")
                    if (progress != null) tvProgress.text = progress
                } catch (e: Throwable) {
                    // Missing work info or progress is ignored
                }


            }

        // Skipping only asks for confirmation here; the dialog's OK button does the leaving.
        tvSkip.setOnClickListener{
            showDialog()

        }

    }

    /**
     * Builds a dialog from dialog_records_skip with two actions. The close image only dismisses
     * it, and OK goes to MainActivity. Because of setCancelable(false), back presses and outside
     * taps do not close it.
     */
    private fun showDialog()
    {
        val builder = AlertDialog.Builder(this@OfflineConfigurationActivity)
        builder.setCancelable(false)
        val inflater = LayoutInflater.from(this@OfflineConfigurationActivity)
        // The layout is inflated with no parent, so its root layout parameters are not applied,
        // and it is attached as the dialog's content through setView.
        val dialogView: View = inflater.inflate(R.layout.dialog_records_skip, null, false)

        builder.setView(dialogView)
        val alertDialog: AlertDialog = builder.create()
        // The window exists once create() has returned. A transparent background lets the inflated
        // layout's own background and shape show instead of the default dialog frame.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()

        // The views are looked up after show(), but they belong to dialogView, which was already
        // inflated, so the lookups do not depend on the dialog being shown.
        var imgCaneal = dialogView.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        var btnOk = dialogView.findViewById<Button>(R.id.btnOk)

        imgCaneal.setOnClickListener {
            alertDialog.dismiss()
        }
        // goToMainActivity finishes this activity before the dialog is dismissed. The
        // DOWNLOAD_WORK chain is not cancelled, so it keeps running in WorkManager after the user
        // leaves.
        btnOk.setOnClickListener {
            goToMainActivity()
            alertDialog.dismiss()

        }
    }

    /**
     * Leads to MainActivity and calls finish() so this screen leaves the back stack. Finishing
     * also destroys the lifecycle owner, which removes the LiveData observers registered in
     * onCreate.
     */
    private fun goToMainActivity()
    {
        startActivity(Intent(this@OfflineConfigurationActivity, MainActivity::class.java))
        finish()
    }

}
