package com.welrolor.carer.ui.fragments

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.welrolor.carer.R
import com.welrolor.carer.model.ResidentsModel
import com.welrolor.carer.ui.adapter.ObservationActivityImagesAdapter
import com.welrolor.carer.ui.adapter.ObservationsImagesAdapter
import com.welrolor.carer.ui.adapter.ResidentAdapterV2
import com.welrolor.carer.utils.Permissions
import com.welrolor.carer.utils.checkIfNotNull
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerDialogFragment

/**
 * Dialog for recording an activity observation across several residents, with one comment, purpose
 * and image row per assigned resident.
 */
class ActivityObsFragment1 : DaggerDialogFragment(), HasAndroidInjector,
    ObservationsImagesAdapter.clickListner {

    private var residentsResponse: List<ResidentsModel>? = null
    private var residentArrayAdapter: ResidentAdapterV2? = null
    private var obsActivityImageAdapter = mutableListOf<ObservationActivityImagesAdapter>()
    private var doc_checkbox: CheckBox? = null
    private lateinit var llNormalInputs: LinearLayout
    private lateinit var et_gridItemBottomSheet_note: EditText
    private lateinit var llDynamicInputs: LinearLayoutCompat
    private var usersAssignedIds = ""
    private var commentIndex: Int? = null
    private var commentResidentVText = mutableListOf<EditText>()
    private var purposeValues = mutableListOf<AppCompatSpinner>()
    private var imageUri: Uri? = null
    private var imageFileName: String? = null
    private lateinit var residentCard: MaterialCardView
    private var imagesList: MutableList<String> = ArrayList()
    private var observationImageAdapter: ObservationsImagesAdapter? = null


    /**
     * Does nothing while residentsResponse is null, so residentArrayAdapter stays as it was.
     * Names, the all-false selection flags and the enquiry IDs are parallel lists in the order of
     * residentsResponse.
     */
    private fun loadResidentAdapter(avoidIds: List<String>) {
        residentsResponse?.let {
            residentArrayAdapter = ResidentAdapterV2(
                requireContext(),
                it.map { res -> res.firstName + " " + res.lastName },
                BooleanArray(it.size),
                it.map { res -> res.enquiryID },
                avoidIds
            )
        }
    }

    /**
     * Rebuilds every per-resident row from usersAssignedIds. The three lists cleared below are
     * indexed by the same position i as the rows, so they must be emptied together or the indices
     * drift apart.
     */
    private fun handleDynamicView() {
        llDynamicInputs.removeAllViews()
        obsActivityImageAdapter.clear()
        commentResidentVText.clear()
        purposeValues.clear()
        // Any image picked for the old set of rows is dropped so it cannot land on a new row.
        imageFileName = null
        imageUri = null
        // An empty usersAssignedIds still splits into one empty entry, so one row is built even
        // with nobody assigned.
        usersAssignedIds.split(",").forEachIndexed { i, s ->
            val residentCommentView =
                layoutInflater.inflate(R.layout.activity_resident_layout, null)
            val commentV = residentCommentView.findViewById<EditText>(R.id.et_unitOfMeasure)
            val purposeSpinner =
                residentCommentView.findViewById<AppCompatSpinner>(R.id.activity_purpose)
            // One image adapter per row, added before the row's RecyclerView reads
            // obsActivityImageAdapter[i].
            obsActivityImageAdapter.add(
                ObservationActivityImagesAdapter(
                    requireContext(),
                    mutableListOf()
                )
            )
            LinearLayout(requireContext())
                .apply {
                    orientation = LinearLayout.HORIZONTAL
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                    layoutParams = LinearLayout.LayoutParams(
                        -1, -2
                    )

                    addView(
                        RecyclerView(requireContext()).apply {
                            layoutManager =
                                LinearLayoutManager(
                                    requireContext(),
                                    LinearLayoutManager.HORIZONTAL,
                                    false
                                )
                            adapter = obsActivityImageAdapter[i]
                            // Weight 1 lets the image strip take the leftover width, so the camera
                            // icon stays at the end of the row.
                            layoutParams =
                                LinearLayout.LayoutParams(-2, -2, 1f)
                            setHasFixedSize(true)
                        }

                    )
                    addView(ImageView(requireContext()).apply {
                        setImageResource(R.drawable.ic_icon_camera)
                        layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                            gravity = Gravity.CENTER
                        }
                        setOnClickListener {
                            // The picker opens only once permissions are granted. Otherwise the
                            // user gets a toast and must tap again.
                            if (Permissions(requireActivity()).checkAndRequestPermissions()) {
                                // Passing i ties the picked image to this resident's row through
                                // commentIndex.
                                imagePickerTypeDialog(i)
                            } else {
                                Toast.makeText(
                                    activity,
                                    resources.getString(R.string.allow_premission_to_store_data),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    })
                }
                .also {
                    // Needs residentArrayAdapter to be built already. The id s is looked up, not a
                    // position.
                    commentV.hint =
                        "Add comment for ${residentArrayAdapter!!.getName(s).checkIfNotNull()}"
                    purposeSpinner.onItemSelectedListener = DynamicSpinnerSelectionListener()
                    commentResidentVText.add(commentV)
                    purposeValues.add(purposeSpinner)
                    // The comment view goes in before its image row, so each resident's pair stays
                    // adjacent and in id order.
                    llDynamicInputs.addView(residentCommentView)
                    llDynamicInputs.addView(it)
                }
        }
        // Shared inputs start visible while the per-row note stays hidden, matching a checked
        // state of the checkbox below.
        llNormalInputs.visibility = View.VISIBLE
        et_gridItemBottomSheet_note.visibility = View.GONE

        val commentCheckbox = layoutInflater.inflate(R.layout.activity_same_doc_layout, null)
        doc_checkbox = commentCheckbox.findViewById(R.id.comment_checkbox)
        // Unchecking hides the shared inputs. Checking shows them again and keeps the note hidden.
        doc_checkbox?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                llNormalInputs.visibility = View.VISIBLE
                et_gridItemBottomSheet_note.visibility = View.GONE
            } else {
                llNormalInputs.visibility = View.GONE
            }
        }
        // Added last, so the checkbox sits below all resident rows.
        llDynamicInputs.addView(commentCheckbox)
    }


    private fun showExitConfirmDialog() {
        // Not cancelable, so the only ways out are the three buttons below.
        val exitDialogBuilder = androidx.appcompat.app.AlertDialog.Builder(context!!).apply {
            setCancelable(false)
            val dialogView = LayoutInflater.from(this@ActivityObsFragment1.context!!).inflate(
                R.layout.dialog_cancel_changes,
                null, false
            )
            setView(dialogView)
            val exitDialog = create().apply {
                // The transparent window background lets the layout's own shape show.
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                show()
            }
            val closeImgContent: ImageView =
                dialogView.findViewById(R.id.img_CancelChangesDialog_close)
            val tvDialogTitle: TextView =
                dialogView.findViewById(R.id.text_dialog_name)
            val btnYes: AppCompatButton = dialogView.findViewById(R.id.btnYes)
            val btnNo: AppCompatButton = dialogView.findViewById(R.id.btnNo)
            tvDialogTitle.text = "Do you wish to cancel the changes?"

            btnNo.setOnClickListener {
                exitDialog.dismiss()
            }

            closeImgContent.setOnClickListener {
                exitDialog.dismiss()
            }

            // Yes closes the confirmation and then this whole fragment dialog.
            btnYes.setOnClickListener {
                exitDialog.dismiss()
                dismiss()
            }
        }
    }

    private fun imagePickerTypeDialog(index: Int?) {
        // Remembers which resident row the image is for, and clears any earlier pick so a
        // cancelled choice leaves nothing behind.
        commentIndex = index
        imageFileName = null
        imageUri = null
        val view = layoutInflater.inflate(R.layout.dialog_choose_camera_galley, null)
        androidx.appcompat.app.AlertDialog.Builder(requireContext()).setView(view).setCancelable(true).also {
            val btnCamera: Button = view.findViewById(R.id.btnCamera)
            val btnGallery: Button = view.findViewById(R.id.btnGallery)
            val crossButton: ImageView = view.findViewById(R.id.img_chooseCameraGallery_close)
            val dialog = it.create()
            dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            crossButton.setOnClickListener { dialog.dismiss() }
            btnCamera.setOnClickListener {
                // The chooser is dismissed before the capture or pick starts, so it is not showing
                // when the result comes back.
                dialog.dismiss()
                takeCameraPicture()
            }
            btnGallery.setOnClickListener {
                dialog.dismiss()
                takeGalleryPicture()
            }
            dialog.show()
        }
    }

    /**
     * Any exception while removing, such as a position out of range, is swallowed and the list is
     * left as it was.
     */
    override fun removeImage(position: Int) {
        try {
            imagesList.removeAt(position)
            observationImageAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {

        }

    }

    private fun handleResidentCard() {
        residentCard.setOnClickListener {
            val builder =
                AlertDialog.Builder(requireContext())
                    .setTitle("Select User")
                    .setNeutralButton("CLEAR ALL") { di, i ->
                        handleResidentCardClearAll(this, di, i)
                    }
                    .setPositiveButton("DONE") { di, i ->
                        handleResidentCardDone(this, di, i)
                    }
            // No click listener is given here, so tapping a row does not close the dialog. Only
            // CLEAR ALL and DONE end the selection.
            builder.setAdapter(residentArrayAdapter, null)
            builder.create().show()
        }
    }

    /**
     * Attached to every purpose spinner. Selection changes are read later from purposeValues, not
     * handled here.
     */
    private inner class DynamicSpinnerSelectionListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }

    }


}
