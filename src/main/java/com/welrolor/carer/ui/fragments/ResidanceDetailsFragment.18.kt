package com.welrolor.carer.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.NavigateFragment
import com.welrolor.carer.model.BodyMapObsHistoryData
import com.welrolor.carer.model.BodyMapObsTimeLineData
import com.welrolor.carer.model.ObservationMasterList
import com.welrolor.carer.model.OrderDeleteRequest
import com.welrolor.carer.model.OrderEvent
import com.welrolor.carer.model.WoundTypeModel
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine1
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine2
import com.welrolor.carer.ui.adapter.BodyMapSkinTimeLine3
import com.welrolor.carer.ui.adapter.BodyMapTimeLine
import com.welrolor.carer.ui.adapter.ImagesDisplayView
import com.welrolor.carer.ui.adapter.ObserverForResidentsRecyclerAdapter
import com.welrolor.carer.ui.adapter.ObserverRecyclerAllocatedAdapter
import com.welrolor.carer.ui.adapter.OverDueObservationsAdapter
import com.welrolor.carer.ui.adapter.ParentObservationAdapter
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel

import dagger.android.support.DaggerFragment

class ResidanceDetailsFragment : DaggerFragment(), NavigateFragment, OverDueObservationsAdapter.ItemClickedListner,
    ImagesDisplayView, ObserverRecyclerAllocatedAdapter.AllocatedResidenceListner, BodyMapTimeLine,
    BodyMapSkinTimeLine1, BodyMapSkinTimeLine2, BodyMapSkinTimeLine3,
    ObserverForResidentsRecyclerAdapter.AllResidenceListnerr,
    ParentObservationAdapter.OnItemClickListener {

    private lateinit var fabSync: FloatingActionButton
    private var woundDefaultData: WoundTypeModel? = null
    private var bodyMapData: BodyMapObsTimeLineData? = null
    private lateinit var observationsViewModel: ObservationsViewModel
    private var isFromLog: Boolean = false


    /**
     * Shows the sync button when a "New Observation" broadcast arrives; any other action only
     * shows a toast. fabSync must be initialised before a broadcast is delivered.
     */
    inner class MyBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "New Observation" -> fabSync.visibility = View.VISIBLE
                else -> Toast.makeText(context, "Action Not Found", Toast.LENGTH_LONG).show()
            }
        }
    }

    companion object {

        /**
         * Use this factory method to create a new instance
         * of this fragment using the provided parameters.
         *
         * @return A new instance of fragment ResidanceDetailsFragment.
         */
        @JvmStatic
        fun newInstance(data: String, ProfilePic: String, isFromLog: Boolean, index: Int = 0,
                        isExpanded: Boolean? = null) =
                ResidanceDetailsFragment().apply {
                    // isExpanded is stored only when given, so a reader can tell "not set" apart
                    // from false by checking whether the key is present.
                    arguments = Bundle().apply {
                        putString("Key", data)
                        putString("ProfilePic", ProfilePic)
                        putBoolean("isFromLog", isFromLog)
                        putInt("index", index)
                        if (isExpanded != null)
                            putBoolean("isExpanded", isExpanded)
                    }
                }
    }

    /**
     * Asks for a reason before deleting an order line; the dialog stays open until a non-blank
     * reason is sent or the close icon is tapped.
     */
    override fun onOrderDeleteClicked(order: ObservationMasterList, dish: OrderEvent, itemView: View) {
        val builder = AlertDialog.Builder(context!!)
        // Not cancelable, so back or an outside tap cannot dismiss it; only the close icon or a
        // successful save closes it.
        builder.setCancelable(false)
        val viewx =
            LayoutInflater.from(context!!).inflate(R.layout.dialog_delete_confirmation, null, false)
        builder.setView(viewx)
        val dialog = builder.create()
        // The window is only available after create(); a transparent background lets the inflated
        // layout draw its own shape without the default dialog frame behind it.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        val imgCancelChangesDialogClose =
            viewx.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val et_reason = viewx.findViewById<EditText>(R.id.etReason)
        val tvReasonTitle = viewx.findViewById<TextView>(R.id.tvReasonTitle)
        val btnSave = viewx.findViewById<Button>(R.id.btnSave)
        tvReasonTitle.setText("Delete Order Detail")
        et_reason.setHint("Reason for deleting the order detail")
        imgCancelChangesDialogClose.setOnClickListener { dialog.dismiss() }
        btnSave.setOnClickListener {
            // A reason made only of spaces counts as empty, so the request is never sent with a
            // blank reason.
            if (et_reason.text.toString().trim().length > 0) {
                // The reason is trimmed again here so the stored text has no surrounding spaces; a
                // null residentOrderDetailsID throws before any request is made.
                val request = OrderDeleteRequest(
                    dish.residentOrderDetailsID!!, et_reason.text.toString()
                        .trim(), preferences.getLoginUserID()
                )
                observationsViewModel.deleteOrderFromObs(request)
                // Dismissed only after the delete is handed to the view model; a failed delete is
                // not reported in this dialog.
                dialog.dismiss()
            } else {
                Toast.makeText(
                    context!!,
                    "Enter reason to delete order", Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onBodyMapSkinAction(data: BodyMapObsHistoryData) {
        // The three null slots are fields of the timeline model with no counterpart in history
        // data; every other value is copied across in constructor order.
        val bodyMapobsData = BodyMapObsTimeLineData(
            data.bodyMapObservationLogId, data.fkObservationId, data.bodyMapScreenId, data.bodymap,
            data.residentid, data.location, data.fkObservationTypeID, data.fkCreamTypeId, data.otherTypeOfCream,
            data.directions, data.response, data.handover, data.healed, data.fkWoundId, data.extentOfTissueInvolvement,
            data.fkTissueTypeID, data.woundWidth, data.woundDepth, data.woundLength, data.fkExudateTypeID,
            data.fkExudateAmountID, data.presenceOfOdour, data.fkWoundAreaID, data.fkWoundGradeID, data.reviewDate,
            data.xPosition, data.yPosition, data.zPosition, null, null, null, data.lastupdatedon, data.bodyMapPointsData
        )
        showBodyMapTropicalDialog(bodyMapobsData)
    }


    override fun onBodyMapSkinAction1(data: BodyMapObsHistoryData) {
        val bodyMapobsData = BodyMapObsTimeLineData(
            data.bodyMapObservationLogId, data.fkObservationId, data.bodyMapScreenId, data.bodymap,
            data.residentid, data.location, data.fkObservationTypeID, data.fkCreamTypeId, data.otherTypeOfCream,
            data.directions, data.response, data.handover, data.healed, data.fkWoundId, data.extentOfTissueInvolvement,
            data.fkTissueTypeID, data.woundWidth, data.woundDepth, data.woundLength, data.fkExudateTypeID,
            data.fkExudateAmountID, data.presenceOfOdour, data.fkWoundAreaID, data.fkWoundGradeID, data.reviewDate,
            data.xPosition, data.yPosition, data.zPosition, null, null, null, data.lastupdatedon, data.bodyMapPointsData
        )
        showBodyMapBruiseDialog(bodyMapobsData)
    }

    /**
     * Unlike the other skin actions, this keeps the converted entry in a field instead of passing
     * it on, so later wound dialog handling can read it; it is replaced on every call.
     */
    override fun onBodyMapSkinAction2(data: BodyMapObsHistoryData) {
        bodyMapData = BodyMapObsTimeLineData(
            data.bodyMapObservationLogId, data.fkObservationId, data.bodyMapScreenId, data.bodymap,
            data.residentid, data.location, data.fkObservationTypeID, data.fkCreamTypeId, data.otherTypeOfCream,
            data.directions, data.response, data.handover, data.healed, data.fkWoundId, data.extentOfTissueInvolvement,
            data.fkTissueTypeID, data.woundWidth, data.woundDepth, data.woundLength, data.fkExudateTypeID,
            data.fkExudateAmountID, data.presenceOfOdour, data.fkWoundAreaID, data.fkWoundGradeID, data.reviewDate,
            data.xPosition, data.yPosition, data.zPosition, null, null, null, data.lastupdatedon, data.bodyMapPointsData
        )
        // woundDefaultData may still be null here if it has not been set yet.
        showWoundTypeDialog(woundDefaultData)
    }

    /**
     * Mobility entries go to their dialog as history data, with no conversion to the timeline
     * model.
     */
    override fun onBodyMapSkinAction3(data: BodyMapObsHistoryData) {
        showBodyMapMobilityTimelineDialog(data)
    }

    /**
     * Left empty, so this navigation callback does nothing on this screen.
     */
    override fun onNavigateFragments(
        data: String,
        data1: String,
        residentName: String,
        residentAge: String,
        ProfilePic: String,
        residentGender: Int
    ) {

    }

}
