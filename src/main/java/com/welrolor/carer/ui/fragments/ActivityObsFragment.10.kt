package com.welrolor.carer.ui.fragments

import android.content.DialogInterface
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.welrolor.carer.R
import com.welrolor.carer.model.ContactDetails
import com.welrolor.carer.model.StaffListDetails
import com.welrolor.carer.ui.adapter.ObservationActivityImagesAdapter
import com.welrolor.carer.ui.adapter.ObservationsImagesAdapter
import com.welrolor.carer.ui.adapter.ResidentAdapterV2
import com.welrolor.carer.ui.adapter.StaffAdapter
import com.welrolor.carer.utils.Permissions
import com.welrolor.carer.utils.checkIfNotNull
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerDialogFragment

class ActivityObsFragment : DaggerDialogFragment(), HasAndroidInjector, ObservationsImagesAdapter.clickListner {

    /*
    * DECLARING VIEWS FROM XML ...............................
    *.....................................................................................
    * */

    private lateinit var deliverll: LinearLayout
    private lateinit var deliver: TextView
    private lateinit var tvResidents: TextView
    private lateinit var tvDelivery: TextView
    private lateinit var lltv_deliver: TextInputLayout
    private lateinit var et_gridItemBottomSheet_note: EditText
    private var doc_checkbox: CheckBox? = null
    private lateinit var comment_checkbox: CheckBox
    private lateinit var llNormalInputs: LinearLayout
    private lateinit var deliveryGroup: RadioGroup
    private lateinit var llDynamicInputs: LinearLayoutCompat


    private var contactDetails: ArrayList<ContactDetails>? = null
    private var staffDetailsData: StaffListDetails? = null


    private var staffIds: String = ""
    private var contactIds: String = ""
    private var selectedRadioId: Int? = null


    /*
    *
    * ARRAY ADAPTERS AND DATA'S .....................
    *...................................................................................
    * */
    private var residentArrayAdapter: ResidentAdapterV2? = null
    private var arrayAdapter: StaffAdapter? = null
    private var usersAssignedIds: String = ""

    private val obsActivityImageAdapter = mutableListOf<ObservationActivityImagesAdapter>()
    private val commentResidentVText = mutableListOf<EditText>()
    private val purposeValues = mutableListOf<AppCompatSpinner>()
    private var imageFileName: String? = null
    private var imageUri: Uri? = null


    private fun handleResidentCard() {
        CustomResidentCard(requireContext(),
            "Select Residents",
            residentArrayAdapter,
            false,
            DialogInterface.OnClickListener { di, i ->
                if (!residentArrayAdapter!!.selectedId.isNullOrEmpty()) {
                    // Selected ids are kept as one comma-joined string; handleDynamicView later
                    // splits it on "," to build one input row per resident, so the order here
                    // fixes the row order.
                    usersAssignedIds = residentArrayAdapter!!.selectedId!!.joinToString(",")
                    val subList = residentArrayAdapter!!.selectedItems
                    // With exactly one selection the label is the name alone; the predicate always
                    // matches the first element, so it yields that first item. With three
                    // selections it reads "<first> +2".
                    tvResidents.text = if (subList.size == 1) subList.first {
                        it == subList.first()
                    } else "${subList.first()} +${subList.size - 1}"
                    // Per-resident inputs are rebuilt only when the shared-comment checkbox is
                    // off; rebuilding discards any notes, spinner choices and images already
                    // entered.
                    if (!comment_checkbox.isChecked) {
                        handleDynamicView()
                    }
                } else {
                    // No ids selected clears the stored ids, yet the label may still show names if
                    // selectedItems is not empty, so ids and label can disagree.
                    usersAssignedIds = ""
                    if (residentArrayAdapter!!.selectedItems.isNotEmpty()) {
                        val subList = residentArrayAdapter!!.selectedItems
                        tvResidents.text = if (subList.size == 1) subList.first {
                            it == subList.first()
                        } else "${subList.first()} +${subList.size - 1}"
                    } else tvResidents.text = ""
                }
            }).show()
    }


    private fun handleDeliveryRadioGroup() {
        // Staff is the default delivery target before any radio change; the listener below
        // overwrites this with the checked id.
        selectedRadioId = R.id.staff_user
        deliveryGroup.setOnCheckedChangeListener { radioGroup, i ->

            selectedRadioId = i

            // Switching target always clears both id strings, the delivery text and the adapter
            // selection, so ids from the previous list never carry over to the new one.
            when (i) {
                R.id.contacts -> {
                    deliverll.visibility = View.VISIBLE
                    lltv_deliver.visibility = View.GONE
                    deliver.text = ""
                    arrayAdapter?.clearAll()
                    tvDelivery.text = ""
                    contactIds = ""
                    staffIds = ""
                    loadContactArrayAdapter()
                    handleDelivaeryCard()
                }
                R.id.staff_user -> {
                    deliverll.visibility = View.VISIBLE
                    lltv_deliver.visibility = View.GONE
                    deliver.text = ""
                    arrayAdapter?.clearAll()
                    tvDelivery.text = ""
                    contactIds = ""
                    staffIds = ""
                    loadStaffArrayAdapter()
                    handleDelivaeryCard()
                }
                else -> {
                    tvDelivery.text = ""
                    arrayAdapter?.clearAll()
                    deliverll.visibility = View.GONE
                    lltv_deliver.visibility = View.VISIBLE
                    // Any other option leaves no list-based target, so selectedRadioId is nulled
                    // and the free-text field is shown instead of the picker.
                    selectedRadioId = null
                    contactIds = ""
                    staffIds = ""
                }
            }
        }
    }


    /**
     * Labels, checked flags and ids are built from the same list in the same order, so position i
     * in each refers to the same staff member. If staffDetailsData is null the previous adapter is
     * kept.
     */
    private fun loadStaffArrayAdapter() {
        staffDetailsData?.let {
            arrayAdapter = StaffAdapter(requireContext(),
                it.staffDetailsData.map { " " + it.fullName + " (" + (it.staffrolename
                    .checkIfNotNull()) + ")" }.toList(),
                BooleanArray(it.staffDetailsData.size),
                it.staffDetailsData.map { it.staffPersonalInfoID.toString() }.toList())
        }
    }

    private fun loadContactArrayAdapter() {
        contactDetails?.let {
            // Same parallel-list layout as the staff adapter; the BooleanArray starts all false,
            // so nothing is preselected.
            arrayAdapter = StaffAdapter(requireContext(),
                it.map { it.usrName }.toList(),
                BooleanArray(it.size),
                it.map { it.professionalContactID.toString() }.toList())
        }
    }

    private fun handleDynamicView() {
        // All per-resident views and their parallel lists are cleared together, so index i in
        // obsActivityImageAdapter, commentResidentVText and purposeValues always refers to the
        // same resident row.
        llDynamicInputs.removeAllViews()
        obsActivityImageAdapter.clear()
        commentResidentVText.clear()
        purposeValues.clear()
        imageFileName = null
        imageUri = null
        // An empty usersAssignedIds still splits into one empty element, so one row is built even
        // when nothing is selected.
        usersAssignedIds.split(",").forEachIndexed { index, s ->

            val layoutInflater = layoutInflater.inflate(R.layout.activity_resident_layout, null)
            val editTextNote = layoutInflater.findViewById<EditText>(R.id.et_unitOfMeasure)
            val activityPurpose =
                layoutInflater.findViewById<AppCompatSpinner>(R.id.activity_purpose)
            val imagesList = mutableListOf<String>()
            // Each resident gets its own image list and adapter; the camera click passes this
            // row's index so picked images go to the matching adapter.
            obsActivityImageAdapter.add(ObservationActivityImagesAdapter(requireContext(),
                imagesList))

            val linearImageLayout = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams =
                    LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            }
            val cameraImageView = ImageView(requireContext()).apply {
                setImageResource(R.drawable.ic_icon_camera)
                layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT,
                    WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                }
            }
            // Weight 1 lets the image strip take the remaining width, leaving the camera icon at
            // its natural size on the right.
            val recyclerViewAdapter = RecyclerView(requireContext()).apply {
                layoutManager = LinearLayoutManager(
                    requireContext(), LinearLayoutManager.HORIZONTAL, false
                )
                adapter = obsActivityImageAdapter[index]
                layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT,
                    WRAP_CONTENT,
                    1f)
                setHasFixedSize(true)
            }

            cameraImageView.setOnClickListener {
                // The picker dialog opens only once permissions are granted; otherwise a toast
                // asks the user to allow them.
                if (Permissions(requireActivity()).checkAndRequestPermissions()) {
                    imagePickerTypeDialog(index)
                } else {
                    Toast.makeText(activity,
                        resources.getString(R.string.allow_premission_to_store_data),
                        Toast.LENGTH_LONG).show()
                }
            }

            linearImageLayout.addView(recyclerViewAdapter)
            linearImageLayout.addView(cameraImageView)

            editTextNote.hint =
                "Add comment for ${residentArrayAdapter!!.selectedItems[index].checkIfNotNull()}"
            activityPurpose.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
            commentResidentVText.add(editTextNote)
            purposeValues.add(activityPurpose)
            llDynamicInputs.addView(layoutInflater)
            llDynamicInputs.addView(linearImageLayout)

        }

        llNormalInputs.visibility = View.VISIBLE
        // The single shared note is hidden while per-resident comment fields are shown.
        et_gridItemBottomSheet_note.visibility = View.GONE

        // The same-doc checkbox is added after all resident rows, so it always sits at the bottom,
        // and it is recreated on every rebuild.
        val sameDocLayout = layoutInflater.inflate(R.layout.activity_same_doc_layout, null)
        doc_checkbox = sameDocLayout.findViewById(R.id.comment_checkbox)
        doc_checkbox?.setOnCheckedChangeListener { compoundButton, b ->
            handleDynamicViewCheckedChange(compoundButton, b)
        }

        llDynamicInputs.addView(sameDocLayout)


    }

}
