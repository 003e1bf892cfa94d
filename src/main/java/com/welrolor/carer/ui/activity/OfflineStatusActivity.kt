/*
 * Shows, for observations, notifications, kitchen orders and messages, how many local records
 * still await upload, when each last synced, and whether the device is online. The activity
 * observes the view model's LiveData for the loading dialog, connection state, pending counts and
 * errors, and reads last-sync dates directly. Each online signal enqueues a chain of five upload
 * workers. WorkManager LiveData, observed per tag, then overwrites the matching status line with
 * worker progress text or "completed". Pending counts and worker updates write to the same
 * TextViews, so whichever arrives last is shown.
 */
package com.welrolor.carer.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.ui.viewmodel.OfflineStatusViewModel
import com.welrolor.carer.utils.CustomProgressDialog
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.workmanager.KitchenPostSyncWorker
import com.welrolor.carer.workmanager.MessagesPostSyncWorker
import com.welrolor.carer.workmanager.NotificationsPostSyncWorker
import com.welrolor.carer.workmanager.ObservationsMultiLogPostWorker
import com.welrolor.carer.workmanager.ObservationsSingleLogPostWorker
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

class OfflineStatusActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Assigned in onCreate before any observer or setLastSyncDates call, so nothing may read it
     * earlier.
     */
    private lateinit var offlineStatusViewModel: OfflineStatusViewModel
    private lateinit var customProgressDialog: CustomProgressDialog

    // views
    private val llBack: LinearLayout by lazy { this.findViewById<LinearLayout>(R.id.llBack) }
    /**
     * Each view is resolved lazily on first access, so none may be touched before setContentView
     * in onCreate; the title is bound to the layout's tvProfileNm id.
     */
    private val tvTitle: TextView by lazy { this.findViewById<TextView>(R.id.tvProfileNm) }
    private val tvObsStatus: TextView by lazy { this.findViewById<TextView>(R.id.tvObsStatus) }
    private val tvNotiStatus: TextView by lazy { this.findViewById<TextView>(R.id.tvNotiStatus) }
    private val tvOrderStatus: TextView by lazy { this.findViewById<TextView>(R.id.tvOrderStatus) }
    private val tvMsgStatus: TextView by lazy { this.findViewById<TextView>(R.id.tvMsgStatus) }
    private val tvObsLastSyncDate: TextView by lazy { this.findViewById<TextView>(R.id.tvObsLastSyncDate) }
    private val tvNotiLastSyncDate: TextView by lazy { this.findViewById<TextView>(R.id.tvNotiLastSyncDate) }
    private val tvOrderLastSyncDate: TextView by lazy { this.findViewById<TextView>(R.id.tvOrderLastSyncDate) }
    private val tvMsgLastSyncDate: TextView by lazy { this.findViewById<TextView>(R.id.tvMsgLastSyncDate) }
    private val swRefreshStatus: SwipeRefreshLayout by lazy { this.findViewById<SwipeRefreshLayout>(R.id.swRefreshStatus) }
    private val networkStatusBg: View by lazy { this.findViewById<View>(R.id.networkStatusBg) }
    private val tvNetworkStatus: TextView by lazy { this.findViewById<TextView>(R.id.tvNetworkStatus) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_status)

        // The injected factory builds the view model, and ViewModelProvider hands back the same
        // instance for this activity across configuration changes.
        offlineStatusViewModel = ViewModelProvider(this, viewModelFactory).get(OfflineStatusViewModel::class.java)
        customProgressDialog= CustomProgressDialog()

        tvTitle.setText(getString(R.string.data_sync_status))

        llBack.setOnClickListener {
            finish()
        }

        // Only VISIBLE and GONE act; any other value leaves the dialog as it is.
        offlineStatusViewModel.loadingVisibility.observe(this,{
            if(it === ProgressVisibility.VISIBLE)
                customProgressDialog.show(this)
            else if(it === ProgressVisibility.GONE)
                customProgressDialog.dismiss()
        })

        offlineStatusViewModel.internetStatus.observe(this) {
            // Compared with == because the value is nullable; null matches neither branch and
            // changes nothing.
            if (it == false) {
                //Offline
                networkStatusBg.background = ContextCompat.getDrawable(this, R.drawable.bg_offine)
                tvNetworkStatus.setText(getString(R.string.offline))
            }
            // Every true emission enqueues the upload chain, including the latest value LiveData
            // redelivers when the activity is recreated.
            if (it == true) {
                //Online
                registerPeriodicWorkRequest()
                networkStatusBg.background = ContextCompat.getDrawable(this, R.drawable.bg_online_circle)
                tvNetworkStatus.setText(getString(R.string.online))
            }
        }

        offlineStatusViewModel.needToSyncCountModel.observe(this,{
            // Observations combine single and multi logs; for example 2 single and 3 multi shows
            // "5 records are pending", and only when both are zero does it show completed.
            if(it.singleObservationsCount==0 && it.multiObservationsCount==0)
                tvObsStatus.setText(getString(R.string.completed))
            else
            tvObsStatus.setText((it.singleObservationsCount+it.multiObservationsCount).toString()+ " records are pending")


            if(it.alertsCount==0)
                tvNotiStatus.setText(getString(R.string.completed))
            else
                tvNotiStatus.setText(it.alertsCount.toString()+ " records are pending")


            if(it.ordersCount==0)
                tvOrderStatus.setText(getString(R.string.completed))
            else
               tvOrderStatus.setText(it.ordersCount.toString()+ " records are pending")


            if(it.messagesCount==0)
                tvMsgStatus.setText(getString(R.string.completed))
            else
                tvMsgStatus.setText(it.messagesCount.toString()+ " records are pending")

        })

        // Each emitted error text appears as its own short toast.
        offlineStatusViewModel.errorMessage.observe(this,{
            Toast.makeText(this,it,Toast.LENGTH_SHORT).show()
        })

        // Dates are read once here rather than observed, so afterwards they change only on
        // pull-to-refresh.
        setLastSyncDates()

        swRefreshStatus.setOnRefreshListener {
            // The spinner is cleared at once because the refresh is only a synchronous reread of
            // the dates.
            swRefreshStatus.isRefreshing = false
            setLastSyncDates()

        }


        // Both observation requests carry this tag, but only the first WorkInfo in the list is
        // read, so the line follows whichever of the two WorkManager lists first.
        WorkManager.getInstance(this).getWorkInfosByTagLiveData("UPLOAD_OBS_REQUEST_API").observe(this,{ workInfo ->
            if(workInfo.isNotEmpty()) {
                // Text the worker published under the "progress" key replaces the pending-count
                // text while it runs.
                if(workInfo[0].progress.getString("progress")!=null)
                    tvObsStatus.setText(workInfo[0].progress.getString("progress"))

                // Checked after the progress text, so a succeeded entry always ends on completed.
                if(workInfo[0].state== WorkInfo.State.SUCCEEDED){
                    tvObsStatus.setText(getString(R.string.completed))
                }
            }
           });
        WorkManager.getInstance(this).getWorkInfosByTagLiveData("UPLOAD_OBS_REQUEST_API").observe(this,{ workInfo ->
            if(workInfo.isNotEmpty()) {
                if(workInfo[0].progress.getString("progress")!=null)
                tvObsStatus.setText(workInfo[0].progress.getString("progress"))

                if(workInfo[0].state== WorkInfo.State.SUCCEEDED){
                    tvObsStatus.setText(getString(R.string.completed))
                }
            }
        });

        // Messages line follows the MessagesPostSyncWorker request, tagged
        // UPLOAD_MSGS_REQUEST_API.
        WorkManager.getInstance(this).getWorkInfosByTagLiveData("UPLOAD_MSGS_REQUEST_API").observe(this,{ workInfo ->
            if(workInfo.isNotEmpty()) {
                if(workInfo[0].progress.getString("progress")!=null)
                tvMsgStatus.setText(workInfo[0].progress.getString("progress"))

                if(workInfo[0].state== WorkInfo.State.SUCCEEDED){
                    tvMsgStatus.setText(getString(R.string.completed))
                }
            }
        });

        // Notifications line follows the NotificationsPostSyncWorker request, the first step of
        // the chain.
        WorkManager.getInstance(this).getWorkInfosByTagLiveData("UPLOAD_NOTI_REQUEST_API").observe(this,{ workInfo ->
            if(workInfo.isNotEmpty()) {
                if(workInfo[0].progress.getString("progress")!=null)
                    tvNotiStatus.setText(workInfo[0].progress.getString("progress"))

                if(workInfo[0].state== WorkInfo.State.SUCCEEDED){
                    tvNotiStatus.setText(getString(R.string.completed))
                }
            }
        });

        // The orders line is driven by the kitchen worker's tag, so "orders" on screen and
        // "kitchen" in the workers refer to the same records.
        WorkManager.getInstance(this).getWorkInfosByTagLiveData("UPLOAD_KITCHEN_REQUEST_API").observe(this,{ workInfo ->
            if(workInfo.isNotEmpty()) {
                if(workInfo[0].progress.getString("progress")!=null)
                tvOrderStatus.setText(workInfo[0].progress.getString("progress"))

                if(workInfo[0].state== WorkInfo.State.SUCCEEDED){
                    tvOrderStatus.setText(getString(R.string.completed))
                }
            }

        });

    }


    /**
     * Pulls the four last-sync dates from the view model synchronously on the main thread and
     * shows them as given.
     */
    private fun setLastSyncDates() {
        tvObsLastSyncDate.setText(offlineStatusViewModel.getLastObsSyncDate())
        tvNotiLastSyncDate.setText(offlineStatusViewModel.getLastNotiSyncDate())
        tvOrderLastSyncDate.setText(offlineStatusViewModel.getLastOrdersSyncDate())
        tvMsgLastSyncDate.setText(offlineStatusViewModel.getLastMesgSyncDate())
    }

    private fun registerPeriodicWorkRequest() {
        // With CONNECTED required, each request waits in the queue until the device has a network,
        // even if it went offline after the online signal.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()



         // Each tag matches one observer in onCreate, which is how progress reaches the right
         // status line; the request objects themselves are not kept.
         var notiNotificationRequest = OneTimeWorkRequest.Builder(NotificationsPostSyncWorker::class.java).addTag("UPLOAD_NOTI_REQUEST_API").setConstraints(constraints).build()
         var kitchenRequest = OneTimeWorkRequest.Builder(KitchenPostSyncWorker::class.java).addTag("UPLOAD_KITCHEN_REQUEST_API").setConstraints(constraints).build()
         var messagesRequest = OneTimeWorkRequest.Builder(MessagesPostSyncWorker::class.java).addTag("UPLOAD_MSGS_REQUEST_API").setConstraints(constraints).build()
         var singleObsRequest = OneTimeWorkRequest.Builder(ObservationsSingleLogPostWorker::class.java).addTag("UPLOAD_OBS_REQUEST_API").setConstraints(constraints).build()
         // Shares its tag with the single-log request, so both land in the same WorkInfo list and
         // the same status line.
         var multiObsRequest = OneTimeWorkRequest.Builder(ObservationsMultiLogPostWorker::class.java).addTag("UPLOAD_OBS_REQUEST_API").setConstraints(constraints).build()

        // The five uploads run as one unique chain named "UPLOAD_WORK", in the order listed. Each
        // step starts only after the one before it succeeds. REPLACE cancels any unfinished chain
        // of that name and starts again, so repeated online events never stack up duplicate
        // uploads.
        WorkManager.getInstance(this)
            .beginUniqueWork("UPLOAD_WORK", ExistingWorkPolicy.REPLACE, notiNotificationRequest)
            .then(kitchenRequest)
            .then(messagesRequest)
            .then(singleObsRequest)
            .then(multiObsRequest)
            .enqueue()

    }

}
