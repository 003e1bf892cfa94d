/*
 * Shows the user's notification alerts and lets them mark one resolved, clear one, or mark all
 * read, reloading the list on swipe and on a local "New Notification" broadcast. onCreate binds
 * the views, builds the view model through the injected factory, starts the fetches and observes
 * its LiveData. The list observer refills notificationItems, the list the adapter also holds.
 * Adapter callbacks open a confirmation dialog, which sends the request through the view model and
 * edits that shared list. The receiver is registered only between onResume and onPause, and a
 * registerWorkRequest signal enqueues a one-time sync job that needs a network.
 */
package com.welrolor.carer.ui.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.NotificationAlert
import com.welrolor.carer.model.NotificationResolvedRequest
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.NotificationsAdapter
import com.welrolor.carer.ui.fragments.AlertCreationFragment
import com.welrolor.carer.ui.viewmodel.NotificationsViewModel
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.workmanager.AutoSyncWorker
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

@Suppress("DEPRECATION")
class NotificationsActivity : DaggerAppCompatActivity(), NotificationsAdapter.ItemClickedListner {

    /**
     * The same list object is handed to every NotificationsAdapter built here and is never
     * reassigned, so clearing, refilling or removing from it changes what the adapter shows once
     * it is notified.
     */
    var notificationItems: MutableList<NotificationAlert> = mutableListOf()

    /*views*/
    lateinit var swipeToRefresh_notifications: SwipeRefreshLayout           //layout for refresh the list
    lateinit var llBack: LinearLayout                                       //layout for back button
    lateinit var rv_allNotifications: RecyclerView                          //recycler view for show list
    lateinit var progress_allNotifications: ProgressBar                     //progress bar for loading
    lateinit var tvProfileNm: TextView                                      //textView for screen name
    lateinit var tvNodataNotifications: TextView                            //text view for alert message
    lateinit var fabAdd: FloatingActionButton                               //fab for add manual alert
    lateinit var fabMarkAll: FloatingActionButton                           //fab for mark all alerts read

    @Inject
    lateinit var viewModelFactory: ViewModelFactory                         //for view model
    private lateinit var notificationsViewModel: NotificationsViewModel     //view model
    /**
     * Holds the dialog most recently built by showResolveConfirmDialog; its button handlers read
     * this field at click time rather than keeping their own reference.
     */
    private var resolveConfirmDialog: AlertDialog? = null                   //dialog to confirm resolve, clear or mark all
    /**
     * Created only when a non-empty list arrives, so code that may run before that checks
     * isInitialized first.
     */
    lateinit var notificationsAdapter: NotificationsAdapter                 //for bind the adapter

    @Inject
    lateinit var preferences: Preferences                                   //shared preferences

    lateinit var manager: LocalBroadcastManager                             //local broadcast manager for the receiver
    /**
     * Built once per activity instance, because unregisterReceiver in onPause needs the same
     * object that onResume registered.
     */
    private val listener = MyBroadcastReceiver()                            //inner receiver for new notification broadcasts

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)
        // Must run before the observers below, which write to these lateinit views; it also reads
        // the injected preferences, which DaggerAppCompatActivity fills in during super.onCreate.
        initViews()

        notificationsViewModel = ViewModelProvider(this, viewModelFactory)[NotificationsViewModel::class.java]
        // Must be set before onResume registers the receiver.
        manager =                                                           //broadcast register
            LocalBroadcastManager.getInstance(this)

        // User-driven reloads in this class pass false; only the broadcast receiver passes true.
        notificationsViewModel.fetchNotifications(false)
        notificationsViewModel.fetchAllStaff()
        notificationsViewModel.fetchAllMessageGroup()

        notificationsViewModel.errorMessage.observe(this, { error ->        //error message observer
            Toast.makeText(this, error, Toast.LENGTH_LONG).show()
        })

        // Offline, both buttons are hidden; online, mark-all is shown, but add stays visible only
        // when preferences.isManual is 1, the same rule initViews applies at startup.
        notificationsViewModel.internetStatus.observe(this, { isNetwork ->  //check the internet connection
            if (!isNetwork) {
                fabAdd.visibility = View.GONE
                fabMarkAll.visibility = View.GONE
            } else {
                fabAdd.visibility = View.VISIBLE
                fabMarkAll.visibility = View.VISIBLE
                if (preferences.isManual != 1) fabAdd.visibility = View.GONE
            }
        })

        // Any value other than ProgressVisibility.VISIBLE hides the bar.
        notificationsViewModel.loadingVisibility.observe(this, { visibility ->  //progress visibility
            if (visibility == ProgressVisibility.VISIBLE) {
                progress_allNotifications.visibility = View.VISIBLE
            } else {
                progress_allNotifications.visibility = View.GONE
            }
        })

        // Used as a one-shot flag: resetting it to false after enqueuing means a later redelivery
        // of the value does not enqueue the work again.
        notificationsViewModel.registerWorkRequest.observe(this, {
            if(it==true){
                registerPeriodicWorkRequest()
                notificationsViewModel.registerWorkRequest.value=false
            }
        })

        // Clears the shared list first; a non-null, non-empty response is copied in and gets a
        // fresh adapter and layout manager each time, while null or empty leaves the list empty.
        notificationsViewModel.notificationsResponse.observe(this, { response ->       //notification list observer
            notificationItems.clear()

            if(response!=null && response.size>0) {

                notificationItems.addAll(response)

                notificationsAdapter = NotificationsAdapter(this, notificationItems, this)
                rv_allNotifications.setLayoutManager(LinearLayoutManager(this))
                rv_allNotifications.setHasFixedSize(true)
                rv_allNotifications.adapter = notificationsAdapter

                if (notificationItems.size > 0) {

                    tvNodataNotifications.visibility = View.GONE
                } else {

                    if (notificationsViewModel.networkStatus()) {
                        tvNodataNotifications.text =
                            getString(R.string.noNotificationsAvailable)
                    } else {
                        tvNodataNotifications.text =
                            getString(R.string.offlineNoNotificationsAvailable)   //offline message
                    }
                    tvNodataNotifications.visibility = View.VISIBLE
                }
            }
            else {

                // For example, after the last alert is cleared and a refresh returns an empty
                // list, the existing adapter still points at the now-empty shared list, so this
                // notify removes the stale rows.
                if (::notificationsAdapter.isInitialized) notificationsAdapter.notifyDataSetChanged()

                // The empty-state text depends on networkStatus at the moment the response
                // arrives.
                if (notificationsViewModel.networkStatus()) {
                    tvNodataNotifications.text =
                        getString(R.string.noNotificationsAvailable)
                } else {
                    tvNodataNotifications.text =
                        getString(R.string.offlineNoNotificationsAvailable)   //offline message
                }
                tvNodataNotifications.visibility = View.VISIBLE
            }
        })

        notificationsViewModel.registerWorkRequest.observe(this, {      //for enqueue the work manager request
            if(it==true){
                registerPeriodicWorkRequest()
                notificationsViewModel.registerWorkRequest.value=false
            }
        })

        // Only an explicit true shows the message; setResult(RESULT_OK) records that the caller
        // should see changes when this screen finishes.
        notificationsViewModel.notificationResolvedResponse.observe(this, { response ->    //mark resolve observer
            if (response != null && response == true) {
                Toast.makeText(
                    this,
                    getString(R.string.markResolveSuccessful),
                    Toast.LENGTH_LONG
                )
                    .show()
                setResult(RESULT_OK)
            }
        })

        notificationsViewModel.notificationClearedResponse.observe(this, { response ->  //clear alert observer
            if (response != null && response == true) {
                Toast.makeText(
                    this,
                    getString(R.string.alertClearSuccessfully),
                    Toast.LENGTH_LONG
                ).show()
                setResult(RESULT_OK)
            }
        })

        // Reacts to any emitted value, then refetches so the list reflects the server after
        // mark-all instead of a local edit.
        notificationsViewModel.markAllReadStatus.observe(this, {                          //mark read observer
            Toast.makeText(
                this,
                R.string.alertMarkAllSuccessfully,
                Toast.LENGTH_SHORT
            )
                .show()
            notificationsViewModel.fetchNotifications(false)
        })

        // The swipe spinner is stopped at once, and the progress bar driven by loadingVisibility
        // shows the load instead.
        swipeToRefresh_notifications.setOnRefreshListener {                 //on swipe the list refresh
            swipeToRefresh_notifications.isRefreshing = false
            notificationsViewModel.fetchNotifications(false)
        }
    }

    /**
     * Binds the views and wires the two buttons and back layout; preferences must already be
     * injected because the add button's visibility depends on it.
     */
    private fun initViews() {

        swipeToRefresh_notifications = findViewById(R.id.swipeToRefresh_notifications)
        llBack = findViewById(R.id.llBack)
        rv_allNotifications = findViewById(R.id.rv_allNotifications)
        progress_allNotifications = findViewById(R.id.progress_allNotifications)
        tvProfileNm = findViewById(R.id.tvProfileNm)
        tvNodataNotifications = findViewById(R.id.tvNodataNotifications)
        fabAdd = findViewById(R.id.fabAdd)
        fabMarkAll = findViewById(R.id.fabMarkAll)

        tvProfileNm.text = resources.getString(R.string.notifications)

        fabMarkAll.setOnClickListener {             //on click fab mark all read
            // Position -1 makes getOrNull return null, so no item is selected, which mark-all does
            // not need.
            showResolveConfirmDialog(-1, "a")
        }

        if (preferences.isManual != 1) fabAdd.visibility = View.GONE

        fabAdd.setOnClickListener {                 //on click fab for add manual alert
            // The fragment is shown with an empty tag.
            AlertCreationFragment.newInstance().show(supportFragmentManager, "")
        }

        // Returns RESULT_OK whether or not anything was changed, as onBackPressed also does.
        llBack.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Adapter callbacks pass the row position and map to the "m" (resolve) and "c" (clear) dialog
     * types.
     */
    override fun onResolverdClicked(position: Int) {
        showResolveConfirmDialog(position, "m")
    }

    override fun onClearClicked(position: Int) {
        showResolveConfirmDialog(position, "c")
    }

    override fun onBackPressed() {
        setResult(RESULT_OK)                    //put value and send back to previous screen
        super.onBackPressed()
    }

    /**
     * The type is "a", "c" or "m"; the item is captured when the dialog opens, and the yes handler
     * finds it again by alert ID.
     */
    private fun showResolveConfirmDialog(position: Int, type: String) { //popup to mark resolve or clear or mark all read
        // Returns null for -1 or any position outside the current list.
        val selectedItem = notificationItems.getOrNull(position)
        val builder = AlertDialog.Builder(this)

        builder.setCancelable(false)                    //back press not cancle the dialog

        val view = LayoutInflater.from(this)
            .inflate(R.layout.cancle_dialog, null, false)
        builder.setView(view)

        // The window's background is made transparent so that only the inflated layout's own
        // background shows.
        resolveConfirmDialog = builder.create()
        resolveConfirmDialog!!.window!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val tv_exitDialog_title: TextView = view.findViewById(R.id.tv_exitDialog_title)
        val btn_exitDialog_yes: Button = view.findViewById(R.id.btn_exitDialog_yes)
        val btn_exitDialog_no: Button = view.findViewById(R.id.btn_exitDialog_no)
        val img_cancelDialogClose: ImageView = view.findViewById(R.id.img_cancelDialogClose)

        img_cancelDialogClose.setOnClickListener {      //close icon for dismiss the popup window
            resolveConfirmDialog!!.dismiss()
        }

        // Any other type leaves the title text from the layout unchanged.
        when (type) {           //show the text based on type
            "a" -> {
                tv_exitDialog_title.text = getString(R.string.doYouWishToMarkAll)
            }
            "c" -> {
                tv_exitDialog_title.text = getString(R.string.doYouWishToClearAlert)
            }
            "m" -> {
                tv_exitDialog_title.text = getString(R.string.doYouWishToMarkResolve)
            }
        }

        btn_exitDialog_yes.setOnClickListener {
            // Example: the dialog opened on position 2 for alert X; if a refresh moved X to
            // position 0, index is 0; if X is gone, index is -1 and "m" or "c" just closes the
            // dialog without a request. For "a" the index is not used.
            val index = notificationItems.indexOfFirst { it.alertID == selectedItem?.alertID }
            if (type != "a" && index < 0) {
                resolveConfirmDialog!!.dismiss()
                return@setOnClickListener
            }
            when (type) {       //send service request based on type

                "m" -> {
                    // The item is looked up in notificationItems by the alert ID chosen when the
                    // dialog opened, so a refresh meanwhile does not point at a different alert.
                    notificationsViewModel.markNotificationResolved(
                        NotificationResolvedRequest(
                            notificationItems[index].alertID,
                            "m",
                            preferences.loginUserID
                        ), notificationItems[index]
                    )
                    // The row is updated locally right away, without waiting for the server; the
                    // resolved observer only shows a message.
                    notificationItems[index].isResolved = true

                    notificationsAdapter.notifyDataSetChanged()

                }
                "c" -> {
                    notificationsViewModel.markNotificationClear(
                        NotificationResolvedRequest(
                            notificationItems[index].alertID,
                            "c",
                            preferences.loginUserID
                        ), notificationItems[index]
                    )
                    // The row is removed locally before the server confirms; the view model
                    // receives the item object itself, not its position.
                    notificationItems.removeAt(index)

                    notificationsAdapter.notifyDataSetChanged()
                }
                "a" -> {      //mark all read
                    // The list is reloaded only when markAllReadStatus emits.
                    notificationsViewModel.markAllRead()
                }

            }
            // Every branch that gets this far closes the dialog after sending its request.
            resolveConfirmDialog!!.dismiss()
        }

        btn_exitDialog_no.setOnClickListener {  //dismiss the dialog
            resolveConfirmDialog!!.dismiss()
        }

        resolveConfirmDialog!!.show()
    }

    /*class for broadcast response*/
    inner class MyBroadcastReceiver : BroadcastReceiver() {
        /**
         * The filter registered in onResume admits only the "New Notification" action; an intent
         * with any other action would only produce a toast.
         */
        override fun onReceive(context: Context, intent: Intent) {

            when (intent.action) {
                "New Notification" -> {
                    notificationsViewModel.fetchNotifications(true)
                }
                else -> {
                    Toast.makeText(
                        context,
                        "Action Not Found",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Registered only while resumed, so broadcasts sent while paused are not received, and the
     * list is not reloaded on resume.
     */
    override fun onResume() {
        super.onResume()

        manager.registerReceiver(
            listener,                   //receive new notification broadcasts
            IntentFilter(
                "New Notification"
            )
        )
    }

    override fun onPause() {
        super.onPause()

        manager.unregisterReceiver(     //unregister the broadcast
            listener
        )
    }

    /**
     * Enqueued under a unique name with REPLACE, so a pending AUTO_SYNC_WORK is cancelled and
     * replaced, leaving at most one queued; it runs only on a connected network.
     */
    @SuppressLint("EnqueueWork")
    private fun registerPeriodicWorkRequest() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(
                NetworkType.CONNECTED
            ).build()

        /*oneTimeWorkRequest for perform auto background sync*/
        val oneTimeWorkRequest = OneTimeWorkRequest.Builder(AutoSyncWorker::class.java)
            .addTag("AUTO_SYNC")
            .setConstraints(constraints)
            .build()

        WorkManager.getInstance(this)
            .enqueueUniqueWork("AUTO_SYNC_WORK", ExistingWorkPolicy.REPLACE, oneTimeWorkRequest)

    }
}
