package com.welrolor.carer.ui.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton

import com.google.gson.Gson
import com.welrolor.carer.R
import com.welrolor.carer.interfaces.IncidentContactInterface
import com.welrolor.carer.interfaces.IncidentResidentInterface
import com.welrolor.carer.model.BodyMapDataModel
import com.welrolor.carer.model.LogIncidentBodyMapData
import com.welrolor.carer.ui.viewmodel.IncidentsViewModel
import com.welrolor.carer.utils.removeQuotesAndUnescape

import dagger.android.support.DaggerFragment

/**
 * Primary class which displays view to log new incident
 *
 */
class LogIncidentFragment : DaggerFragment(), IncidentContactInterface, IncidentResidentInterface {

    private var bodyMapDialog: AlertDialog? = null
    lateinit var  incidentsViewModel: IncidentsViewModel


    @SuppressLint("SetTextI18n")
    private fun onBodyMapSaved(areaObsDetails:EditText,
                               handOver: CheckBox,
                               healed: CheckBox,
                               bodyDialog:AlertDialog,
                               view: View){

        // Saving is refused until a body map result has set the model, so an entry without points
        // is never stored.
        if (incidentsViewModel.bodyMapDataModel!=null) {

            // Location labels are deduplicated, joined with commas, underscores become spaces and
            // all digits are dropped, so ["left_arm_1","left_arm_2"] becomes "left arm", since
            // toSet keeps only distinct raw labels and the digit strip makes them match.
            incidentsViewModel.setBodyMapModel(
                LogIncidentBodyMapData(
                    incidentsViewModel.bodyMapDataModel?.location?.toSet()?.toList()
                        ?.joinToString(",")
                        ?.replace("_", " ")?.replace(
                            "\\d+".toRegex(),
                            ""
                        ),
                    areaObsDetails.text.toString(),
                    handOver.isChecked,
                    healed.isChecked,
                    incidentsViewModel.bodyMapDataModel
                )
            )
            // Clearing both the dialog reference and the pending model lets the next body map
            // start empty and stops a late activity result from writing into a dismissed dialog.
            bodyMapDialog=null
            incidentsViewModel.bodyMapDataModel=null
            bodyDialog.dismiss()
        }else{
            Toast.makeText(context, "Please add points to the body map", Toast.LENGTH_LONG).show()
        }
    }


    private fun showImageListBottomSheet(position:Int){
        // The position is passed on unchanged as the id for the image fetch.
        incidentsViewModel.fetchShiftObservationImagesById(position)
    }

    override fun onResidentEdit(position: Int) {
        showResidentEditConfirmation(true, position)
    }

    override fun onResidentDelete(position: Int) {
        showResidentEditConfirmation(false, position)
    }

    override fun onRequestImage(position: Int) {
        showImageListBottomSheet(position)
    }


    private fun showExitIncidentsConfirmation(){
        // Neither confirmation dialog can be cancelled by back or outside taps; only its own
        // buttons close it.
        val dialogBuilder = AlertDialog.Builder(context!!).setCancelable(false)
        val inflater = LayoutInflater.from(context!!)
        val dialogView = inflater.inflate(R.layout.dialog_cancel_changes, null, false)
        dialogBuilder.setView(dialogView)
        val editDialog = dialogBuilder.create()
        // The transparent window background lets the inflated layout's own shape show through.
        editDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        editDialog.show()
        val tvDialogTitle:TextView = dialogView.findViewById(R.id.text_dialog_name)
        val closeDialogIcon: ImageView = dialogView.findViewById(R.id.img_CancelChangesDialog_close)
        val saveButton: AppCompatButton = dialogView.findViewById(R.id.btnYes)
        val cancelButton: AppCompatButton = dialogView.findViewById(R.id.btnNo)
        tvDialogTitle.text = getString(R.string.exitConfirmation)

        closeDialogIcon.setOnClickListener {
            editDialog.dismiss()
        }
        cancelButton.setOnClickListener {
            editDialog.dismiss()
        }

        saveButton.setOnClickListener {
            editDialog.dismiss()
            // Confirming exit finishes the whole host activity, which drops the unsaved incident.
            requireActivity().finish()
        }
    }

    private fun showExitBodyMapConfirmation(bodyDialog:AlertDialog){
        val dialogBuilder = AlertDialog.Builder(context!!).setCancelable(false)
        val inflater = LayoutInflater.from(context!!)
        val dialogView = inflater.inflate(R.layout.dialog_cancel_changes, null, false)
        dialogBuilder.setView(dialogView)
        val editDialog = dialogBuilder.create()
        editDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        editDialog.show()
        val tvDialogTitle:TextView = dialogView.findViewById(R.id.text_dialog_name)
        val closeDialogIcon: ImageView = dialogView.findViewById(R.id.img_CancelChangesDialog_close)
        val saveButton: AppCompatButton = dialogView.findViewById(R.id.btnYes)
        val cancelButton: AppCompatButton = dialogView.findViewById(R.id.btnNo)
        tvDialogTitle.text = "Do you want exit without saving?"

        closeDialogIcon.setOnClickListener {
            editDialog.dismiss()
        }
        cancelButton.setOnClickListener {
            editDialog.dismiss()
        }

        saveButton.setOnClickListener {
            // Discarding resets the same state as a save, but without storing anything.
            bodyMapDialog=null
            incidentsViewModel.bodyMapDataModel=null
            editDialog.dismiss()
            bodyDialog.dismiss()

        }

    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("ActivityResult","$requestCode")
        Log.d("ActivityResult","$resultCode")
        // Only request code 300 answered with result code 301 carries body map data; every other
        // result is ignored.
        if (requestCode==300 && resultCode==301){
         val requestData:String? = data?.getStringExtra("bodymapdata")
             if (requestData!=null) {
                 Log.d("ActivityResult", requestData)
             }
             // A null or empty extra leaves any earlier body map model in place.
             if (requestData!=null && requestData.isNotEmpty()) {
                 val gson = Gson()
                 // Strip the surrounding quotes before parsing the JSON payload
                 val json = requestData.drop(1).dropLast(1).removeQuotesAndUnescape()
                 incidentsViewModel.bodyMapDataModel =
                     gson.fromJson(json, BodyMapDataModel::class.java)
                 // This uses the same label formatting as the saved entry, so the text shown
                 // matches what is stored; nothing is shown when no body map dialog is open.
                 bodyMapDialog?.findViewById<EditText>(R.id.bodyMapData)
                     ?.setText(incidentsViewModel.bodyMapDataModel?.location?.toSet()?.toList()?. joinToString(",")?.replace("_"," ")?.replace("\\d+".toRegex(), ""))
             }
         }
    }

    companion object {
        @JvmStatic
        fun newInstance():LogIncidentFragment{
            return LogIncidentFragment()
        }
    }

}
