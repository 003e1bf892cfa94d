package com.welrolor.carer.ui.fragments

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.welrolor.carer.R
import com.welrolor.carer.model.ActivitiesData
import com.welrolor.carer.ui.adapter.ObservationActivityImagesAdapter
import com.welrolor.carer.ui.adapter.ObservationsImagesAdapter
import com.welrolor.carer.ui.adapter.ResidentAdapterV2
import com.welrolor.carer.utils.ConvertDateTime1
import com.welrolor.carer.utils.getObservationNotesTextView
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerDialogFragment

class ActivityObsFragment : DaggerDialogFragment(), HasAndroidInjector,
    ObservationsImagesAdapter.clickListner {
    private lateinit var residentCard: MaterialCardView
    private lateinit var tvResidents: TextView
    private lateinit var llDynamicInputs: LinearLayoutCompat
    private var residentArrayAdapter: ResidentAdapterV2? = null
    private var activities15Day: List<ActivitiesData>? = null
    private var usersAssignedIds:String=""
    private var obsActivityImageAdapter = mutableListOf<ObservationActivityImagesAdapter>()
    private var commentResidentVText: MutableList<EditText> = mutableListOf()
    private var purposeValues: MutableList<AppCompatSpinner> = mutableListOf()
    private var imageUri: Uri? = null
    private var imageFileName: String?=null

    private fun showNotesDialog(n:String,catName:String,noteDetails:String) {
        val builder1 = androidx.appcompat.app.AlertDialog.Builder(requireContext()).apply {
            // Because the dialog is not cancelable, back and outside taps do nothing, so the
            // button is the only way to close it.
            setCancelable(false)
        }
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_upcoming_notes, null, false)
        builder1.setView(view)

        val dialog = builder1.create()
        // The window background is made transparent so the inflated layout's own shape and corners
        // show instead of the default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        val tvTittle: TextView = view.findViewById(R.id.notes_title)
        val notes_text: TextView = view.findViewById(R.id.notes_text)
        val btnSubmit: AppCompatButton = view.findViewById(R.id.btn_save_comment)
        // Title reads "<n>: Note details for <catName>", for example "3: Note details for
        // Mobility".
        tvTittle.text ="$n: Note details for $catName"
        notes_text.text = noteDetails
        btnSubmit.setOnClickListener {
            dialog.dismiss()
        }

    }
    /**
     * Both branches build the same dialog and the same rows; only the title and the data source
     * differ.
     */
    private fun showExistingRecord(is15Day: Boolean, activitiesData: ArrayList<ActivitiesData>?){
        if(is15Day){
            val builder1 = androidx.appcompat.app.AlertDialog.Builder(requireContext()).apply {
                setCancelable(false)
            }
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_exsisting_dialog, null, false)
            builder1.setView(view)

            val dialog = builder1.create()
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
            val tvTittle: TextView = view.findViewById(R.id.notes_title)
            val llDynamic: View = view.findViewById(R.id.ll_dynamic)
            val btnSubmit: AppCompatButton = view.findViewById(R.id.btn_save_comment)
            tvTittle.text ="Last 15 Days Activity"

            // This branch lists the activities15Day field, not the activitiesData argument, so the
            // argument is ignored when is15Day is true; a null field leaves the list empty and
            // only the close button remains.
            activities15Day?.forEach { data->
                val activityLayout = LinearLayout(view.context).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    val paddingDp = 16 // 16dp padding
                    val density = resources.displayMetrics.density
                    val paddingPx = (paddingDp * density).toInt()
                    // Horizontal padding is scaled by screen density (16dp becomes 48px at density
                    // 3.0), but the vertical 24 is raw pixels, so top and bottom spacing shrinks
                    // on denser screens.
                    setPadding(paddingPx, 24, paddingPx, 24)
                }

                val nestedLayout = LinearLayout(view.context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                }
                val tvActivityDate = view.context.getObservationNotesTextView()
                val tvActivityName = view.context.getObservationNotesTextView()
                val tvActivityTime = view.context.getObservationNotesTextView()
                val tvActivityLocation = view.context.getObservationNotesTextView()

                // Set text for each TextView
                tvActivityDate.text = ConvertDateTime1(data.activitesDate,"dd/MM/YYYY")
                tvActivityName.text = data.activitesName
                tvActivityTime.text = data.activitesTime
                tvActivityLocation.text = data.activitesLocation

                nestedLayout.addView(tvActivityDate)
                nestedLayout.addView(tvActivityName)
                nestedLayout.addView(tvActivityTime)
                val margin = View(view.context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1
                    ).apply {
                        val marginDp = 1 // 1dp divider height
                        val density = resources.displayMetrics.density
                        val marginPx = (marginDp * density).toInt()
                        // The height of 1 passed to the constructor is replaced here by 1dp in
                        // pixels; toInt() truncates, so density 2.75 gives 2px and density 0.75
                        // gives 0px, which makes the divider invisible.
                        height = marginPx
                    }
                    setBackgroundColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.darkbluemagenta
                        )
                    )
                }


                activityLayout.addView(nestedLayout)
                // The location goes below the date, name and time row, so a long location wraps
                // across the full width instead of squeezing the row.
                activityLayout.addView(tvActivityLocation)

                activityLayout.addView(margin)
                // The dialog is dismissed before checkExisting runs, so anything checkExisting
                // opens is not stacked on top of this list.
                activityLayout.setOnClickListener {
                    dialog.dismiss()
                    checkExisting(data)
                }
                (llDynamic as LinearLayout).addView(activityLayout)

            }
            btnSubmit.setOnClickListener {
                dialog.dismiss()
            }
        }else{
            val builder1 = androidx.appcompat.app.AlertDialog.Builder(requireContext()).apply {
                setCancelable(false)
            }
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_exsisting_dialog, null, false)
            builder1.setView(view)

            val dialog = builder1.create()
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
            val tvTittle: TextView = view.findViewById(R.id.notes_title)
            val llDynamic: View = view.findViewById(R.id.ll_dynamic)
            val btnSubmit: AppCompatButton = view.findViewById(R.id.btn_save_comment)
            tvTittle.text ="Existing Activity"

            // A null or empty activitiesData still shows the dialog, just with no rows.
            activitiesData?.forEach { data->
            val activityLayout = LinearLayout(view.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                val paddingDp = 16 // 16dp padding
                val density = resources.displayMetrics.density
                val paddingPx = (paddingDp * density).toInt()
                // Only the side padding is converted from dp; the 24 top and bottom are pixels and
                // will look smaller on high-density screens than the sides.
                setPadding(paddingPx, 24, paddingPx, 24)
            }

            val nestedLayout = LinearLayout(view.context).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
            // Create TextViews
            val tvActivityDate = view.context.getObservationNotesTextView()
            val tvActivityName = view.context.getObservationNotesTextView()
            val tvActivityTime = view.context.getObservationNotesTextView()
            val tvActivityLocation = view.context.getObservationNotesTextView()

            // Set text for each TextView
            tvActivityDate.text = ConvertDateTime1(data.activitesDate,"dd/MM/YYYY")
            tvActivityName.text = data.activitesName
            tvActivityTime.text = data.activitesTime
            tvActivityLocation.text = data.activitesLocation

            nestedLayout.addView(tvActivityDate)
            nestedLayout.addView(tvActivityName)
            nestedLayout.addView(tvActivityTime)
                val margin = View(view.context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1
                    ).apply {
                        val marginDp = 1 // 1dp divider height
                        val density = resources.displayMetrics.density
                        val marginPx = (marginDp * density).toInt()
                        height = marginPx
                    }
                    setBackgroundColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.darkbluemagenta
                        )
                    )
                }

                activityLayout.addView(nestedLayout)
                activityLayout.addView(tvActivityLocation)

                activityLayout.addView(margin)
                // The dialog is dismissed before checkExisting runs, so anything checkExisting
                // opens is not stacked on top of this list.
                activityLayout.setOnClickListener {
                    dialog.dismiss()
                    checkExisting(data)
                }
                (llDynamic as LinearLayout).addView(activityLayout)
            }
            btnSubmit.setOnClickListener {
                dialog.dismiss()
            }
        }

    }
    /**
     * Opens a resident picker backed by residentArrayAdapter; tapping a row is left to the
     * adapter, since setAdapter gets a null listener.
     */
    private fun handleResidentCard() {
        residentCard.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle("Select User")
                .setNeutralButton("CLEAR ALL") { _, _ ->
                    // Reset every input built for the selected residents
                    llDynamicInputs.removeAllViews()
                    obsActivityImageAdapter.clear()
                    commentResidentVText.clear()
                    purposeValues.clear()
                    imageFileName = null
                    imageUri = null
                    usersAssignedIds = ""
                    tvResidents.text = ""
                    // Throws if the adapter was never assigned, because this runs after the state
                    // above has already been reset.
                    residentArrayAdapter!!.clearAll()
                    // When the adapter still reports avoided ids after clearAll, the selection it
                    // kept is shown again in the label instead of leaving it blank.
                    if (!residentArrayAdapter?.avoidedIds.isNullOrEmpty()) {
                        val selectedItems = residentArrayAdapter!!.selectedItemsV2
                        if (selectedItems.isNotEmpty()) {
                            // One selected resident shows its name; several show the first plus a
                            // count, for example three selected gives "Name +2".
                            val residentsText = if (selectedItems.size == 1) {
                                selectedItems.first { it == selectedItems.first() }
                            } else {
                                "${selectedItems.first()} +${selectedItems.size - 1}"
                            }
                            tvResidents.text = residentsText
                        }
                    } else {
                        tvResidents.text = ""
                    }
                }
                .setPositiveButton("DONE") { di, i ->

                }.apply {
                    setAdapter(residentArrayAdapter, null)
                    create().show()
                }
        }
    }
}
