package com.welrolor.carer.ui.fragments

import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentTransaction
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.NavigateFragment
import com.welrolor.carer.model.CarerOrderDetailsModel
import com.welrolor.carer.model.DishesList
import com.welrolor.carer.model.ObservationMasterList
import com.welrolor.carer.model.ObservationModel
import com.welrolor.carer.model.OrderEvent
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine1
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine2
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine3
import com.welrolor.carer.ui.adapter.BodyMapTimeLine
import com.welrolor.carer.ui.adapter.ImagesDisplayView
import com.welrolor.carer.ui.adapter.ObserverForResidentsRecyclerAdapter
import com.welrolor.carer.ui.adapter.ObserverRecyclerAllocatedAdapter
import com.welrolor.carer.ui.adapter.OverDueObservationsAdapter
import com.welrolor.carer.ui.adapter.ParentObservationAdapter
import com.welrolor.carer.ui.viewmodel.HomeViewModel
import com.welrolor.carer.ui.viewmodel.MainViewModel
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import com.welrolor.carer.ui.viewmodel.OrdersViewModel
import com.welrolor.carer.utils.checkIfNotNull
import dagger.android.support.DaggerFragment

class ResidanceDetailsFragment : DaggerFragment(),
    NavigateFragment, OverDueObservationsAdapter.ItemClickedListner, ImagesDisplayView,
    ObserverRecyclerAllocatedAdapter.AllocatedResidenceListner, BodyMapTimeLine,
    BodyMapSkinTimeLine1, BodyMapSkinTimeLine2, BodyMapSkinTimeLine3,
    ObserverForResidentsRecyclerAdapter.AllResidenceListnerr,ParentObservationAdapter.OnItemClickListener
    {

    private lateinit var observationsViewModel: ObservationsViewModel
    private lateinit var homeViewModel: HomeViewModel

    private lateinit var mainViewModel: MainViewModel

    private var exitAlertDialog: AlertDialog? = null

    private lateinit var ordersViewModel: OrdersViewModel

    private lateinit var residentDetailSection: LinearLayout
    private var showingTabIndex: Int = 0

    private var isAllocted: Boolean? = false
    private var allResidentsListItems: MutableList<ObservationModel> = ArrayList()
    private var allocatedResidentsListItems: MutableList<ObservationModel> = ArrayList()

    private val listener = MyBroadcastReceiver()

    override fun itemClickedallocated(position: Int) {
        // -1 means no valid row was clicked; the dialog stays open and nothing is navigated.
        if (position != -1) {
            // Assumes the selection dialog is showing; a click arriving while exitAlertDialog is
            // null throws.
            exitAlertDialog!!.dismiss()
            var model = homeViewModel.allocatedResidentItems[position]
            navigateToResidanceDetails(
                model.observationID.toString(),
                model.profilePic.checkIfNotNull()
            )
        }

    }

    override fun itemClicked(position: Int) {
        if (position != -1) {
            exitAlertDialog!!.dismiss()
            // isAllocted selects which list the position indexes into, so it must match the list
            // the adapter was given; a stale flag can give the wrong resident or an out-of-range
            // index.
            if (isAllocted == true) {
                val model = allocatedResidentsListItems[position]
                navigateToResidanceDetails(
                    model.observationID.toString(),
                    model.profilePic.checkIfNotNull(),
                    showingTabIndex,
                    residentDetailSection.visibility==View.VISIBLE
                )
            } else {
                val model = allResidentsListItems[position]
                navigateToResidanceDetails(
                    model.observationID.toString(),
                    model.profilePic.checkIfNotNull(),
                    showingTabIndex,
                    residentDetailSection.visibility==View.VISIBLE
                )
            }
        }
    }

override fun onResume() {
    super.onResume()
    // Registered in onResume and unregistered in onPause, so "New Observation" broadcasts reach
    // this fragment only while it is in the foreground, and each register is paired with exactly
    // one unregister.
    manager.registerReceiver(listener, IntentFilter("New Observation"))
    view?.apply {
        // The view must be focusable and hold focus, otherwise the key listener below never
        // receives the back key.
        isFocusableInTouchMode = true
        requestFocus()
        // Back key returns to the home screen
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Only the key-up event navigates; key-down returns false, so one back press
                // produces one transaction rather than two.
                if (event.action == KeyEvent.ACTION_UP) {

                    val transaction: FragmentTransaction =
                        requireActivity().supportFragmentManager.beginTransaction()
                    transaction.replace(
                        R.id.frameLaayout,
                        HomeFragment.newInstance(),
                        ""
                    )
                    // This replace is put on the back stack, unlike navigateToResidanceDetails, so
                    // popping it returns to this screen.
                    transaction.addToBackStack(null)
                    transaction.commit()
                    return@setOnKeyListener true
                } else {
                    return@setOnKeyListener false

                }
            } else {
                return@setOnKeyListener false
            }
        }
    }

}

    override fun onPause() {
        super.onPause()
        manager.unregisterReceiver(listener)
    }

    private fun navigateToResidanceDetails(
        data: String,
        s: String?,
        index: Int = 0,
        isExpanded: Boolean? = null
    ) {
        // profilePic must be non-null here; callers pass it through checkIfNotNull first.
        val fragment = newInstance(
            data,
            s!!, false, index, isExpanded
        )
        // The replace is not added to the back stack, so back from the new details screen skips
        // this one; if the fragment is detached, activity is null and nothing happens.
        activity?.supportFragmentManager?.run {
            beginTransaction()
                .replace(
                    R.id.frameLaayout,
                    fragment
                )
                .commit()
        }
    }

    private fun markForHandover(residentID: String, recordingID: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val inflater: LayoutInflater = LayoutInflater.from(requireContext())
        val dView: View = inflater.inflate(R.layout.cancle_dialog, null, false)
        // Not cancelable, so the dialog closes only through yes, no or the close icon.
        builder.setCancelable(false)
        builder.setView(dView)
        val alertDialog = builder.create()
        // The transparent window background lets the rounded layout of cancle_dialog show without
        // the default dialog frame.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Both arguments are cast to non-null String, so building this dialog throws if the
        // fragment was created without "Key" or "ProfilePic".
        mainViewModel.residantid = (arguments?.getString("Key") as String)
        mainViewModel.profilePic = (arguments?.getString("ProfilePic") as String)
        val title = dView.findViewById<TextView>(R.id.tv_exitDialog_title)
        val yes = dView.findViewById<AppCompatButton>(R.id.btn_exitDialog_yes)
        val no = dView.findViewById<AppCompatButton>(R.id.btn_exitDialog_no)
        val cancel = dView.findViewById<ImageView>(R.id.img_cancelDialogClose)
        title.text = "Are you sure, you would like to highlight for handover?"
        yes.setOnClickListener {
            // The request is sent before the dialog closes; its result is not awaited here.
            homeViewModel.markForShiftHandover(
                residentID, recordingID, preferences.loginUserID,
                preferences.careHomeID
            )
            alertDialog.dismiss()
        }

        no.setOnClickListener {
            alertDialog.dismiss()
        }
        cancel.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    private fun saveIncidentLogConfirmation(residantId: String, recordingId: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.setCancelable(false)
        val inflater: LayoutInflater = LayoutInflater.from(requireContext())
        val dView: View = inflater.inflate(R.layout.cancle_dialog, null, false)
        builder.setView(dView)
        val alertDialog = builder.create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Same as in markForHandover: both arguments must be present or the cast throws before the
        // dialog is shown.
        mainViewModel.residantid = (arguments?.getString("Key") as String)
        mainViewModel.profilePic = (arguments?.getString("ProfilePic") as String)
        val title = dView.findViewById<TextView>(R.id.tv_exitDialog_title)
        val yes = dView.findViewById<AppCompatButton>(R.id.btn_exitDialog_yes)
        val no = dView.findViewById<AppCompatButton>(R.id.btn_exitDialog_no)
        val cancel = dView.findViewById<ImageView>(R.id.img_cancelDialogClose)
        title.text = "Would you like to log this observation as an Incident?"
        yes.setOnClickListener {
            observationsViewModel.saveIncidentObservation(residantId, recordingId)
            alertDialog.dismiss()
        }

        no.setOnClickListener {
            alertDialog.dismiss()
        }
        cancel.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    override fun onFeedbackClicked(
        order: ObservationMasterList,
        dish: OrderEvent,
        itemView: View
    ) {
        // The order of this list is significant: mealType is sent as the index of order.mealType
        // here, so "Breakfast" is 0 and "Tea" is 6; a meal type not in the list gives -1.
        val obsList = listOf(
            "Breakfast",
            "Lunch",
            "Dinner",
            "Snacks",
            "Drinks",
            "Favourites",
            "Tea"
        )
        // dShType is the position of dish.dishType in this list, e.g. "Vegan" gives 1; any other
        // value gives -1.
        val dTypeList = listOf("Veg", "Vegan", "Non-Veg")
        ordersViewModel.setSelectedResidentDetails(
            CarerOrderDetailsModel(
                fK_ResidantID = order.fk_residantid?.toInt(),
                fK_CareHomeID = preferences.careHomeID.toInt(),
                residantName = order.residentName,
                null,
                null,
                mealType = obsList.indexOf(order.mealType),
                ordersList = emptyList()
            )
        )
        val dish = DishesList(
            false,
            emptyList(),
            "0",
            null,
            null,
            residantOrderDetailsID = dish.residentOrderDetailsID!!,
            dishName = dish.fKDishID!!,
            imageName = dish.eventName,
            media = dish.mediaPath,
            audioMediaName = dish.mediaName,
            audioMediaPath = dish.mediaOriginalName,
            dShType = dTypeList.indexOf(dish.dishType),
            null,
            portionTypeName = dish.dishType,
            feedback = dish.feedbackDetails,
            rating = dish.orderRating,
            orderInstructions = "Order Instructions",
            isPOrRDeliverd = true,
            poRorRSumitbyName = dish.deleteReason,
            poRorRSubmitedBy = dish.deletedDate,
            poRorRSumitDate = dish.deletedBy.toString(),
            isOrderAvailable = true,
        )
        // The selected resident and order are stored in the shared view model before the feedback
        // sheet opens, since AddNewFeedbackFragment is created with no arguments.
        ordersViewModel.setSelectedResidentOrderDetails(dish)
        AddNewFeedbackFragment.newInstance()
            .show((itemView.context as AppCompatActivity).supportFragmentManager, "")
    }
}
