package com.welrolor.carer.ui.fragments

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.welrolor.carer.R
import com.welrolor.carer.model.ActivitiesData
import com.welrolor.carer.model.ContactDetails
import com.welrolor.carer.model.StaffListDetails
import com.welrolor.carer.ui.adapter.ObservationsImagesAdapter
import com.welrolor.carer.ui.adapter.StaffAdapter
import com.welrolor.carer.utils.ConvertDateTime1
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.getObservationNotesTextView
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerDialogFragment

/**
 * Dialog fragment for activity observations. It lists staff or professional contacts through a
 * shared StaffAdapter, and shows earlier activity records in a pop-up where the carer can pick
 * one.
 */
class ActivityObsFragment1 : DaggerDialogFragment(), HasAndroidInjector,
    ObservationsImagesAdapter.clickListner {


    private var staffDetailsData: StaffListDetails? = null

    private var contactDetails: ArrayList<ContactDetails>? = null
    private var arrayAdapter: StaffAdapter? = null
    private var activities15Day: List<ActivitiesData>? = null

    private fun loadStaffArrayAdapter() {
        // If staffDetailsData is null, arrayAdapter keeps whatever it held before.
        staffDetailsData?.let {
            // Both loaders write this same field, so whichever ran last decides whether the
            // adapter holds staff or contacts. The label list, the BooleanArray and the id list
            // are built in the same order, so index i in each refers to the same staff member.
            // Every flag starts false.
            arrayAdapter =
                StaffAdapter(requireContext(), it.staffDetailsData.map { " ${it.fullName} (${checkIfNotNull(it.staffrolename)})" }
                    .toList(),
                    BooleanArray(it.staffDetailsData.size),
                    it.staffDetailsData.map { it.staffPersonalInfoID.toString() }
                        .toList()
                )
        }
    }

    private fun loadContactArrayAdapter() {
        // If contactDetails is null, arrayAdapter is left unchanged, as in the staff loader.
        contactDetails?.let {
            arrayAdapter =
                StaffAdapter(requireContext(),
                    it.map { it.usrName }.toList(),
                    BooleanArray(it.size),
                    it.map { it.professionalContactID.toString() }.toList()
                )
        }
    }



    /**
     * Shows a non-cancelable list of activities. When is15 is true, rows come from the
     * activities15Day field and the activitiesData argument is not read. Otherwise rows come from
     * the argument. Tapping a row closes the dialog and passes that record to checkExisting.
     */
    private fun showExistingRecord(is15: Boolean, activitiesData: java.util.ArrayList<ActivitiesData>?) {

        if (is15) {

            val builder = AlertDialog.Builder(requireContext())
            // Back presses and outside taps do not close the dialog. Only the button or a row tap
            // does.
            builder.setCancelable(false)
            val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_exsisting_dialog, null, false)
            builder.setView(dialogView)

            val alertDialog = builder.create()
            // The dialog's own window background is made transparent so the inflated layout's
            // background is what shows. The !! throws if the dialog has no window.
            alertDialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            alertDialog.show()
            val title = dialogView.findViewById<TextView>(R.id.notes_title)
            val linearLayout = dialogView.findViewById<View>(R.id.ll_dynamic)
            val notesEditText = dialogView.findViewById<AppCompatButton>(R.id.btn_save_comment)

            title.text = "Last 15 Days Activity"
            // A null or empty list still opens the dialog, showing only the title and the button.
            activities15Day?.forEach {

                val containerLayout = LinearLayout(dialogView.context).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Horizontal padding is 16 scaled by screen density (density 2.0 gives 32 px).
                    // Vertical padding is 24 raw pixels, which is not scaled.
                    setPadding(
                        (16 * resources.displayMetrics.density).toInt(),
                        24,
                        (16 * resources.displayMetrics.density).toInt(),
                        24
                    )
                }

                // Horizontal row: date | name | time
                val rowLayout = LinearLayout(dialogView.context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }

                val activityDateTextView = getObservationNotesTextView(dialogView.context)
                val clientNameTextView = getObservationNotesTextView(dialogView.context)
                val activityNameTextView = getObservationNotesTextView(dialogView.context)
                val activityLocationTextView = getObservationNotesTextView(dialogView.context)

                activityDateTextView.text = ConvertDateTime1(it.activitesDate, "dd/MM/YYYY")
                clientNameTextView.text = it.activitesName
                activityNameTextView.text = it.activitesTime
                activityLocationTextView.text = it.activitesLocation

                // Add to row
                rowLayout.addView(activityDateTextView)
                rowLayout.addView(clientNameTextView)
                rowLayout.addView(activityNameTextView)

                // Separator
                val separator = View(dialogView.context).apply {
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1
                    )
                    // This replaces the placeholder height of 1 with 1 dp converted to pixels.
                    // toInt truncates: density 2.625 gives 2 px, and density 0.75 gives 0 px,
                    // which hides the separator.
                    params.height = (1 * resources.displayMetrics.density).toInt()
                    layoutParams = params
                    setBackgroundColor(ContextCompat.getColor(dialogView.context, R.color.darkbluemagenta))
                }

                // Add all views; the location goes under the row
                containerLayout.addView(rowLayout)
                // The location view is added to the vertical container rather than the row, so it
                // sits under the row.
                containerLayout.addView(activityLocationTextView)

                containerLayout.addView(separator)

                // The lambda's own parameter is ignored, so `it` here is the ActivitiesData of
                // this row. The dialog is dismissed before checkExisting runs.
                containerLayout.setOnClickListener { _ ->
                    alertDialog.dismiss()
                    checkExisting(it)

                }

                (linearLayout as LinearLayout).addView(containerLayout)
            }
            // Despite its name, this button only closes the dialog and saves nothing.
            notesEditText.setOnClickListener {
                alertDialog.dismiss()
            }

        } else {

            val builder = AlertDialog.Builder(requireContext())
            builder.setCancelable(false)
            val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_exsisting_dialog, null, false)
            builder.setView(dialogView)

            val alertDialog = builder.create()
            alertDialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            alertDialog.show()
            val title = dialogView.findViewById<TextView>(R.id.notes_title)
            val linearLayout = dialogView.findViewById<View>(R.id.ll_dynamic)
            val notesEditText = dialogView.findViewById<AppCompatButton>(R.id.btn_save_comment)

            title.text = "Existing Activity"
            // A null list still opens the dialog, showing only the title and the button.
            activitiesData?.forEach {

                val containerLayout = LinearLayout(dialogView.context).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    setPadding(
                        (16 * resources.displayMetrics.density).toInt(),
                        24,
                        (16 * resources.displayMetrics.density).toInt(),
                        24
                    )
                }

                // Horizontal row: date | name | time
                val rowLayout = LinearLayout(dialogView.context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }

                val activityDateTextView = getObservationNotesTextView(dialogView.context)
                val clientNameTextView = getObservationNotesTextView(dialogView.context)
                val activityNameTextView = getObservationNotesTextView(dialogView.context)
                val activityLocationTextView = getObservationNotesTextView(dialogView.context)

                activityDateTextView.text = ConvertDateTime1(it.activitesDate, "dd/MM/YYYY")
                clientNameTextView.text = it.activitesName
                activityNameTextView.text = it.activitesTime
                activityLocationTextView.text = it.activitesLocation

                // Add to row
                rowLayout.addView(activityDateTextView)
                rowLayout.addView(clientNameTextView)
                rowLayout.addView(activityNameTextView)

                // Separator
                val separator = View(dialogView.context).apply {
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1
                    )
                    params.height = (1 * resources.displayMetrics.density).toInt()
                    layoutParams = params
                    setBackgroundColor(ContextCompat.getColor(dialogView.context, R.color.darkbluemagenta))
                }

                // Add all views; the location goes under the row
                containerLayout.addView(rowLayout)
                containerLayout.addView(activityLocationTextView)

                containerLayout.addView(separator)

                // The lambda's own parameter is ignored, so `it` here is the ActivitiesData of
                // this row. The dialog closes before checkExisting runs.
                containerLayout.setOnClickListener { _ ->
                    alertDialog.dismiss()
                    checkExisting(it)

                }

                (linearLayout as LinearLayout).addView(containerLayout)
            }
            notesEditText.setOnClickListener {
                alertDialog.dismiss()
            }

        }

    }

}
