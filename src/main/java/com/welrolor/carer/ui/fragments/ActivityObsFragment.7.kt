package com.welrolor.carer.ui.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import com.welrolor.carer.R
import com.welrolor.carer.ui.adapter.ObservationsImagesAdapter
import com.welrolor.carer.ui.adapter.ResidentAdapterV2
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerDialogFragment
import kotlin.jvm.internal.Ref

class ActivityObsFragment : DaggerDialogFragment(), HasAndroidInjector,
    ObservationsImagesAdapter.clickListner {
    private var usersAssignedIds: String = ""
    private var residentArrayAdapter: ResidentAdapterV2? = null
    private lateinit var comment_checkbox: CheckBox
    private lateinit var location: TextView
    private lateinit var et_gridItemBottomSheet_note: EditText
    private lateinit var activityDate: TextView
    private lateinit var activityName: TextView
    private lateinit var startMinSpinner: AppCompatSpinner

    private var startHour: String? = null

    private var commentResidentVText: MutableList<EditText> = mutableListOf()

    private var purposeValues: MutableList<AppCompatSpinner> = mutableListOf()

    /**
     * Checks run in form order and stop at the first failure, showing a single toast per attempt.
     */
    private fun validateAndContinue() {
        if (TextUtils.isEmpty(activityName.text.trim())) {
            Toast.makeText(context!!, "Please enter activity name", Toast.LENGTH_LONG).show()
            return
        }
        else if (TextUtils.isEmpty(location.text.trim())) {
            Toast.makeText(context!!, "Please enter location", Toast.LENGTH_LONG).show()
            return
        }
        else if (activityDate.text.isNullOrEmpty()) {
            Toast.makeText(context!!, "Please select date", Toast.LENGTH_LONG).show()
            return
        }
        else if (startHour == null || startMinSpinner.selectedItemPosition == 0) {
            Toast.makeText(context!!, "Please select time", Toast.LENGTH_LONG).show()
            return
        }
        else if (usersAssignedIds.isEmpty()) {
            // A non-null avoided-ids list means the adapter already excluded some residents, so
            // the message asks for new participants instead.
            if (residentArrayAdapter?.getAvoidedIds() != null) {
                Toast.makeText(context!!, "Please select new Interested Participants", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(context!!, "Please select participants", Toast.LENGTH_LONG).show()
            }
            return
        }

        val comments = arrayListOf<String>()
        val purpose = arrayListOf<String?>()

        // Unchecked box means per-resident entry: every EditText in commentResidentVText must be
        // non-empty, else nothing is saved. Checked box skips that and only needs the shared note.
        if (!comment_checkbox.isChecked) {
            var flag = false
            // Keeps looping after an empty field so flag covers all residents; comments may hold a
            // partial list, but it is discarded when flag is set.
            commentResidentVText.forEach {
                if (it.text.isEmpty()) {
                    flag = true
                } else {
                    comments.add(it.text.toString())
                }
            }

            if (flag)
            {
                Toast.makeText(activity, "Please enter comments for all residents", Toast.LENGTH_LONG).show()
                return
            }
            else{

                // Adds one entry per spinner, in spinner order, so purpose indexes line up with
                // the spinners; position 0 is the unselected placeholder and is stored as null
                // rather than its label.
                purposeValues.forEach {
                    if(it.selectedItemPosition != 0)
                        purpose.add(it.selectedItem.toString())
                    else
                        purpose.add(null)
                }

                showSaveDialog(comments, purpose)
            }
        }
        else
        {
            if (et_gridItemBottomSheet_note.text.toString().isNotEmpty()) {
                // Null comments and purpose tell the save path that the shared note is used
                // instead.
                showSaveDialog(null, null)
            } else {
                Toast.makeText(activity, "Please your observation", Toast.LENGTH_LONG).show()
                return
            }
        }
    }


    private fun showSaveDialog(comments: ArrayList<String>?, purpose: ArrayList<String?>?){
        // The dialog is held in a Ref so the click lambdas and onSaveChangesConfirmed share the
        // same instance and can dismiss it.
        val exitDialog = Ref.ObjectRef<AlertDialog>()
        val dialogBuilder = AlertDialog.Builder(context!!)
        // Not cancelable, so the dialog closes only through No, the close icon or Yes.
        dialogBuilder.setCancelable(false)

        val inflater = LayoutInflater.from(context!!)
        val dialogView: View = inflater.inflate(R.layout.dialog_cancel_changes, null, false)
        dialogBuilder.setView(dialogView)

        exitDialog.element = dialogBuilder.create()
        // Transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        exitDialog.element!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        exitDialog.element!!.show()
        val textexit_Dialog_close: ImageView = dialogView.findViewById(R.id.img_CancelChangesDialog_close)
        val textexit_dialog_name: TextView = dialogView.findViewById(R.id.text_dialog_name)
        val btnYes: AppCompatButton = dialogView.findViewById(R.id.btnYes)
        val btnNo: AppCompatButton = dialogView.findViewById(R.id.btnNo)

        textexit_dialog_name.text = "Do you wish to save the changes?"

        btnNo.setOnClickListener { exitDialog.element!!.dismiss() }
        textexit_Dialog_close.setOnClickListener { exitDialog.element!!.dismiss() }

        btnYes.setOnClickListener{
            onSaveChangesConfirmed(comments, purpose, exitDialog, it)
        }


    }
}
