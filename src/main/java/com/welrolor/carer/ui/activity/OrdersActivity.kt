/*
 * Lists orders for one selected meal-type chip and one of four days starting today, driven by the
 * LiveData fields of an OrdersViewModel. At startup the view model loads lookup data; its meal
 * types become chips, and the first chip is selected automatically. Each chip tap or spinner
 * change stores the choice on the view model and calls fetchData, which rewrites the header and
 * requests orders. Returned orders are bound to a new OrdersAdapter, whose callbacks come back
 * here to open the feedback, delete, reason and instruction dialogs. Several LiveData flags act as
 * one-shot events: the observer acts on true and writes false back, so each signal triggers its
 * refetch or worker registration once.
 */
package com.welrolor.carer.ui.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.interfaces.OrdersAdapterInterface
import com.welrolor.carer.model.ChipModel
import com.welrolor.carer.model.DishesList
import com.welrolor.carer.ui.adapter.OrdersAdapter
import com.welrolor.carer.ui.adapter.SortBySpinnerAdapter
import com.welrolor.carer.ui.fragments.AddNewFeedbackFragment
import com.welrolor.carer.ui.fragments.PlaceOrderFragment
import com.welrolor.carer.ui.viewmodel.OrdersViewModel
import com.welrolor.carer.utils.CustomProgressDialog
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.formatDate
import com.welrolor.carer.workmanager.AutoSyncWorker
import dagger.android.support.DaggerAppCompatActivity
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * Receives the adapter's row actions through OrdersAdapterInterface. viewModelFactory must be
 * injected before the ViewModelProvider call in onCreate, which DaggerAppCompatActivity does
 * inside super.onCreate.
 */
class OrdersActivity : DaggerAppCompatActivity(),OrdersAdapterInterface {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var ordersViewModel: OrdersViewModel
    lateinit var llBack : LinearLayout
    lateinit var tvProfileNm : TextView
    private lateinit var chipGroup: ChipGroup
    /**
     * Holds one entry per meal type from the lookup response, in the order the chips are drawn, so
     * an index here is also a chip index. After resetListItemsExceptSelected runs with a valid
     * position, exactly one entry is selected.
     */
    var chipList: MutableList<ChipModel> = ArrayList()
    private lateinit var tvOrderDate : TextView
    var mealType: String = ""
    private lateinit var fabAdd : FloatingActionButton
    private lateinit var spOrderFilter : AppCompatSpinner
    private lateinit var swRefreshOrders : SwipeRefreshLayout
    private lateinit var rvOrders : RecyclerView
    private lateinit var tvNoData : TextView
    private val customProgressDialog = CustomProgressDialog()
    private lateinit var ordersAdapter : OrdersAdapter
    /**
     * Spinner index from 0 to 3, equal to the number of days after today. fetchData reads it to
     * choose the header wording.
     */
    private var spinnerPosition : Int = 0
    /**
     * True only while today (position 0) is chosen. Each new OrdersAdapter takes its current
     * value.
     */
    private var isFeedBackVisible : Boolean = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_orders)
        viewsInitialization()
        tvProfileNm.text = resources.getString(R.string.orders)
        llBack.setOnClickListener {
            onBackPressed()
        }
        ordersViewModel = ViewModelProvider(this, viewModelFactory).get(OrdersViewModel::class.java)
        // This first header uses the device's default locale. fetchData later replaces it with
        // text formatted with Locale.ENGLISH.
        val dateFormat = SimpleDateFormat("d MMM yyyy")
        tvOrderDate.text = "Orders for Today,  "+dateFormat.format(Calendar.getInstance().time)
        // Shows or hides the shared progress dialog. Values other than VISIBLE and GONE leave it
        // unchanged.
        ordersViewModel.loadingVisibility.observe(this) {
            if (it == ProgressVisibility.VISIBLE) {
                customProgressDialog.show(this)
            } else if (it == ProgressVisibility.GONE) {
                customProgressDialog.dismiss()
            }
        }
        // Writes false back before refetching so the same true value does not trigger another
        // refetch later, for example when LiveData redelivers its last value to a new observer.
        ordersViewModel.feedbackTaken.observe(this){
            if(it){
                ordersViewModel.feedbackTaken.value = false
                fetchData()
            }
        }

        // Reselects the chip whose title equals ordersViewModel.mealType, refetches and redraws.
        // Such a chip must exist, because first() throws NoSuchElementException when nothing
        // matches. Example: chips A, B, C with mealType equal to C's title give position 2, so
        // only C is selected before fetching.
        ordersViewModel.fetchOrderDetails.observe(this){
            if (it){
                if (chipList.size > 0) {
                    val model = chipList.first { selected ->
                        selected.title == ordersViewModel.mealType
                    }
                    val position = chipList.indexOf(model)
                    resetListItemsExceptSelected(position)
                    loadChipsItems()
                }
                ordersViewModel.fetchOrderDetails.value = false
            }
        }

        ordersViewModel.errorMessage.observe(this) {
        }

        // Rebuilds the chips with none selected, and a null meal type becomes an empty title.
        // loadChipsItems then selects the first chip, which triggers the first order fetch.
        ordersViewModel.kitchenLookupResponse.observe(this){
                it?.let {lookupdata->
                    chipList.clear()
                    lookupdata.mealTypeList?.forEach {
                        chipList.add(ChipModel(it.mealType ?: "", false))
                    }
                    loadChipsItems()
                }
        }

        // A successful order deletion refetches the list, then the flag is cleared so it fires
        // once.
        ordersViewModel.deleteOrderResponse.observe(this) {
            if (it == true) {
                fetchData()
                ordersViewModel.deleteOrderResponse.value = false
            }
        }

        // Same one-shot refetch as above, for a deleted feedback.
        ordersViewModel.deletefeedbackResponse.observe(this) {
            if (it == true) {
                fetchData()
                ordersViewModel.deletefeedbackResponse.value = false
            }
        }

        // Schedules the sync work once per true signal, then clears the flag.
        ordersViewModel.registerWorker.observe(this) { status->
            if(status){
                registerPeriodicWorkRequest()
                ordersViewModel.registerWorker.value = false
            }
        }

        // Builds a new adapter on every response, so the rows use the roleId and isFeedBackVisible
        // values current at that moment. A null or empty list shows the no-data text instead of
        // the list.
        ordersViewModel.carerordersResponse.observe(this){
            if (it != null && it.size > 0) {
                rvOrders.visibility = View.VISIBLE
                tvNoData.visibility = View.GONE
                ordersAdapter = OrdersAdapter(this, it, this,ordersViewModel.roleId,isFeedBackVisible)
                rvOrders.adapter = ordersAdapter
            } else {
                rvOrders.visibility = View.GONE
                tvNoData.visibility = View.VISIBLE
            }
        }

        fabAdd.setOnClickListener {
            val dialog = PlaceOrderFragment.newInstance()
            dialog.show(supportFragmentManager, "")
        }

        // Produces four labels in dd/MM/yyyy format with Locale.ENGLISH, for today plus 0, 1, 2
        // and 3 days. Spinner index i therefore labels the same day that onItemSelected later sets
        // with an offset of i.
        val today = Calendar.getInstance()
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        val date1 = sdf.format(today.time)
        today.add(Calendar.DAY_OF_YEAR, 1)
        val date2 = sdf.format(today.time)

        today.add(Calendar.DAY_OF_YEAR, 1)
        val date3 = sdf.format(today.time)
        today.add(Calendar.DAY_OF_YEAR, 1)
        val date4 = sdf.format(today.time)

        val arrDate = ArrayList<String?>()
        arrDate.add(date1)
        arrDate.add(date2)
        arrDate.add(date3)
        arrDate.add(date4)
        val sortBySpinnerAdapter =
            SortBySpinnerAdapter(this, arrDate)
        spOrderFilter.adapter = sortBySpinnerAdapter

        // Sets selectedDateCalendar to now plus the position in days, then fetches. Example:
        // position 2 sets today + 2 days, fetches, and sets isFeedBackVisible to false. Positions
        // above 3 change only spinnerPosition.
        spOrderFilter.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                spinnerPosition = position
                if(position == 0){
                    ordersViewModel.selectedDateCalendar = Calendar.getInstance()
                    fetchData()
                    isFeedBackVisible = true
                }else if(position == 1){
                    val today = Calendar.getInstance()
                    today.add(Calendar.DAY_OF_YEAR,1)
                    ordersViewModel.selectedDateCalendar = today
                    fetchData()
                    isFeedBackVisible = false
                }else if(position == 2){
                    val today = Calendar.getInstance()
                    today.add(Calendar.DAY_OF_YEAR,2)
                    ordersViewModel.selectedDateCalendar = today
                    fetchData()
                    isFeedBackVisible = false
                }else if (position == 3){
                    val today = Calendar.getInstance()
                    today.add(Calendar.DAY_OF_YEAR,3)
                    ordersViewModel.selectedDateCalendar = today
                    fetchData()
                    isFeedBackVisible = false
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }

        // Starts the startup chain: the lookup response creates the chips, and the first chip
        // selection fetches the orders.
        ordersViewModel.fetchLookUpData()

        // Turns off the swipe indicator at once. Progress is shown by the dialog driven by
        // loadingVisibility instead.
        swRefreshOrders.setOnRefreshListener {
            swRefreshOrders.isRefreshing = false
            fetchData()
        }

    }

    private fun viewsInitialization() {
        llBack = findViewById(R.id.llBack)
        tvProfileNm = findViewById(R.id.tvProfileNm)
        chipGroup = findViewById(R.id.chipGroup)
        tvOrderDate = findViewById(R.id.tvOrderDate)
        fabAdd = findViewById(R.id.fabAdd)
        spOrderFilter = findViewById(R.id.spOrderFilter)
        swRefreshOrders = findViewById(R.id.swRefreshOrders)
        rvOrders = findViewById(R.id.rvOrders)
        tvNoData = findViewById(R.id.tvNoData)
        // Rows are laid out vertically in normal order, with no reversal.
        rvOrders.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )

    }

    /**
     * Despite the name, this enqueues a one-time AutoSyncWorker request that runs only with a
     * connected network. It uses unique work named AUTO_SYNC_WORK with REPLACE, so a pending
     * request under that name is replaced rather than duplicated.
     */
    private fun registerPeriodicWorkRequest() {
        val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val request = OneTimeWorkRequestBuilder<AutoSyncWorker>()
            .addTag("AUTO_SYNC").setConstraints(constraints).build()

        WorkManager.getInstance(this).enqueueUniqueWork("AUTO_SYNC_WORK",
            ExistingWorkPolicy.REPLACE, request)

    }

    /**
     * mealPosition indexes the orders list and residentPosition indexes that entry's dishList.
     * Both selections are stored on the view model before the feedback fragment is shown. If there
     * is no order list, both selections become null.
     */
    override fun onFeedbackClicked(mealPosition: Int, residentPosition: Int) {
        ordersViewModel.selectedResidentDetails = ordersViewModel.carerordersResponse.value?.get(mealPosition)
        ordersViewModel.selectedResidentOrderDetails = ordersViewModel.carerordersResponse.value?.get(mealPosition)?.dishList?.get(residentPosition)
        AddNewFeedbackFragment.newInstance().show(supportFragmentManager,"")
    }

    /**
     * Opens a confirmation dialog that asks for a reason. setCancelable(false) means only the
     * close icon or a valid save dismisses it.
     */
    override fun onDeleteClicked(dishesList: DishesList) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        val viewGroup: View =
            LayoutInflater.from(this).inflate(R.layout.dialog_delete_confirmation, null)

        builder.setView(viewGroup)

        val dialog = builder.create()
        // window is non-null once create() has run, so the !! holds here. The default window
        // background is replaced with a transparent one.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()


        val imgCancelChangesDialogClose =
            viewGroup.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val etReason = viewGroup.findViewById<EditText>(R.id.etReason)
        val btnSave = viewGroup.findViewById<Button>(R.id.btnSave)
        val tvReasonTitle = viewGroup.findViewById<TextView>(R.id.tvReasonTitle)

        tvReasonTitle.text = getString(R.string.reason_for_order_delete)
        etReason.hint = getString(R.string.reason_for_order_delete)

        imgCancelChangesDialogClose.setOnClickListener {
            dialog.dismiss()
        }

        btnSave.setOnClickListener {
            // The reason is trimmed first, so input made only of spaces counts as empty. An empty
            // reason shows a toast and leaves the dialog open. Otherwise the order ID is passed as
            // a string together with the reason and the row.
            val reason = etReason.text.toString().trim()
            reason.let {
                if (it.isNotEmpty() && it.length > 0) {
                   ordersViewModel.deleteOrder(dishesList.residentOrderDetailsID.toString(),reason,dishesList)
                   dialog.dismiss()
                }else{
                    Toast.makeText(this, "Enter reason to delete order", Toast.LENGTH_SHORT).show()
                }
            }


        }

    }

    /**
     * Uses the same layout as the order-delete dialog, with the title and hint replaced by
     * feedback wording.
     */
    override fun onFeedbackDeleteClicked(dishesList: DishesList) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        val viewGroup: View =
            LayoutInflater.from(this).inflate(R.layout.dialog_delete_confirmation, null)

        builder.setView(viewGroup)

        val dialog = builder.create()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.show()


        val imgCancelChangesDialogClose =
            viewGroup.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val etReason = viewGroup.findViewById<EditText>(R.id.etReason)
        val btnSave = viewGroup.findViewById<Button>(R.id.btnSave)
        val tvReasonTitle = viewGroup.findViewById<TextView>(R.id.tvReasonTitle)
        tvReasonTitle.text ="Reason For Feedback Delete"
        etReason.hint = "Reason For Feedback Delete"

        imgCancelChangesDialogClose.setOnClickListener {
            dialog.dismiss()
        }

        btnSave.setOnClickListener {
            // Same trimming rule as for order deletion. A non-empty reason is sent to
            // deleteFeedBack and the dialog closes.
            val reason = etReason.text.toString().trim()
            reason.let {
                if (it.isNotEmpty() && it.length > 0) {
                    ordersViewModel.deleteFeedBack(dishesList,reason)
                    dialog.dismiss()
                }else{
                    Toast.makeText(this, "Enter reason to delete feedback", Toast.LENGTH_SHORT).show()
                }

            }
        }
    }

    /**
     * Shows a read-only dialog with the stored order-delete reason and who deleted it. Both
     * buttons only dismiss it.
     */
    override fun onDeleteReasonClicked(dishesList: DishesList) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        val viewGroup: View =
            LayoutInflater.from(this).inflate(R.layout.dialog_deletedcomments, null)

        builder.setView(viewGroup)

        val dialog = builder.create()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.show()

        val imgCancelChangesDialogClose =
            viewGroup.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val tvComment = viewGroup.findViewById<TextView>(R.id.text_dialog_name)
        val tvDeletedBy = viewGroup.findViewById<TextView>(R.id.text_modified)
        val btnYes = viewGroup.findViewById<Button>(R.id.btnYes)
        val tvReasonTitle = viewGroup.findViewById<TextView>(R.id.tvReasonTitle)
        tvReasonTitle.text = getString(R.string.reason_for_order_delete)
        tvComment.text = dishesList.deleteReason

        // The date part is left out when deletedDate is null, so the line reads "Deleted by"
        // followed by only the deleter.
        if (dishesList.deletedDate != null) {
            tvDeletedBy.text = "Deleted by ${dishesList.deletedBy} ${dishesList.deletedDate}"
        } else {
            tvDeletedBy.text = "Deleted by ${dishesList.deletedBy}"
        }

        imgCancelChangesDialogClose.setOnClickListener {
            dialog.dismiss()
        }

        btnYes.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * The read-only counterpart for a deleted feedback, using the feedbackDelete fields. The date
     * is always appended here.
     */
    override fun onDeleteFeedbackReasonClicked(dishesList: DishesList) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        val viewGroup: View =
            LayoutInflater.from(this).inflate(R.layout.dialog_deletedcomments, null)

        builder.setView(viewGroup)

        val dialog = builder.create()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.show()

        val imgCancelChangesDialogClose =
            viewGroup.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val tvComment = viewGroup.findViewById<TextView>(R.id.text_dialog_name)
        val tvDeletedBy = viewGroup.findViewById<TextView>(R.id.text_modified)
        val btnYes = viewGroup.findViewById<Button>(R.id.btnYes)
        val tvReasonTitle = viewGroup.findViewById<TextView>(R.id.tvReasonTitle)
        tvReasonTitle.text = "Reason For Feedback Delete"
        tvComment.text = dishesList.feedbackDeleteReason
        tvDeletedBy.text = "Deleted by ${dishesList.feedbackDeletedBy} ${dishesList.feedbackDeletedDate}"
        imgCancelChangesDialogClose.setOnClickListener {
            dialog.dismiss()
        }

        btnYes.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Shows the instructions text in a non-cancelable dialog that closes only through OK.
     */
    override fun onInfoClicked(instructions: String) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        val viewGroup: View =
            LayoutInflater.from(this).inflate(R.layout.dialog_instructions, null)

        builder.setView(viewGroup)

        val dialog = builder.create()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.show()
        val tvInstructions = viewGroup.findViewById<TextView>(R.id.tvInstructions)
        val btnOk = viewGroup.findViewById<Button>(R.id.btnOk)
        tvInstructions.text = instructions
        btnOk.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Redraws every chip from chipList and colors only selected chips with the primary color.
     * Tapping a chip selects it, fetches, and redraws, so chip views are never reused between
     * redraws.
     */
    private fun loadChipsItems() {
        chipGroup.removeAllViews()

        chipList.forEachIndexed { i, chip ->

            val viewToInflate: View = layoutInflater.inflate(
                R.layout.single_chip_item,
                chipGroup, false
            )

            // The cast relies on single_chip_item having a Chip as its root view.
            val chipView = viewToInflate as Chip
            chipView.text = chip.title
            chipView.tag = chip.title
            chipGroup.addView(chipView)

            if (chipList[i].isSelected) {
                chipView.setChipBackgroundColorResource(R.color.colorPrimary)
                chipView.setTextColor(ContextCompat.getColor(this,R.color.white))
            }

            // Captures the index i, which remains valid because chipList is not reordered between
            // redraws.
            chipView.setOnClickListener {
                resetListItemsExceptSelected(i)
                loadChipsItems()
            }

        }
        // Select the first chip when none is selected yet
        if (chipList.size > 0){
            // If no chip is selected, this selects index 0 (which also fetches) and redraws once.
            // On the second pass a selected chip exists, so the recursion stops.
            val selectedItem =  chipList.firstOrNull { it.isSelected }
            if (selectedItem == null){
                resetListItemsExceptSelected(0)
                chipList.first().isSelected = true
                loadChipsItems()
            }
        }
    }

    /**
     * Sets only the entry at position as selected and copies its title to
     * ordersViewModel.mealType, then fetches. Example: with position 1 of three chips, entries 0
     * and 2 become false and 1 becomes true. A position outside the list clears every selection
     * but still fetches.
     */
    private fun resetListItemsExceptSelected(position: Int) {
        chipList.forEachIndexed { i, chip ->
            if (i != position) {
                chip.isSelected = false
            } else {
                chipList[i].isSelected = true
                ordersViewModel.mealType = chip.title
            }
        }
        fetchData()
    }

    /**
     * Picks the header wording from spinnerPosition, using "Today" for 0 and "Tomorrow" for 1,
     * while 2 and 3 show only the date. It formats selectedDateCalendar with Locale.ENGLISH, then
     * asks the view model to fetch the orders.
     */
    private fun fetchData() {
        if (spinnerPosition == 0) {
            tvOrderDate.text = "Orders for Today, " + formatDate(
                SimpleDateFormat("d MMM yyyy", Locale.ENGLISH),
                ordersViewModel.selectedDateCalendar
            )
        }else if (spinnerPosition == 1){
            tvOrderDate.text = "Orders for Tomorrow," + formatDate(
                SimpleDateFormat("d MMM yyyy", Locale.ENGLISH),
                ordersViewModel.selectedDateCalendar
            )
        }else if (spinnerPosition == 2){
            tvOrderDate.text = "Orders for " + formatDate(
                SimpleDateFormat("d MMM yyyy", Locale.ENGLISH),
                ordersViewModel.selectedDateCalendar
            )
        }else if (spinnerPosition == 3){
            tvOrderDate.text = "Orders for " + formatDate(
                SimpleDateFormat("d MMM yyyy", Locale.ENGLISH),
                ordersViewModel.selectedDateCalendar
            )
        }
        ordersViewModel.fetchCarerOrderDetails()
    }

}
