package com.welrolor.carer.ui.fragments

import android.net.Uri
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.ActivitiesData
import com.welrolor.carer.model.ContactDetails
import com.welrolor.carer.model.ResidentsModel
import com.welrolor.carer.model.StaffListDetails
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.ObservationActivityImagesAdapter
import com.welrolor.carer.ui.adapter.ObservationsImagesAdapter
import com.welrolor.carer.ui.adapter.ResidentAdapterV2
import com.welrolor.carer.ui.adapter.StaffAdapter
import com.welrolor.carer.ui.viewmodel.MainViewModel
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import com.welrolor.carer.utils.CustomProgressDialog
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerDialogFragment
import javax.inject.Inject

/**
 * Dialog fragment for recording an activity observation; Dagger injects its dependencies, and it
 * receives image click callbacks from ObservationsImagesAdapter.
 */
class ActivityObsFragment : DaggerDialogFragment(), HasAndroidInjector, ObservationsImagesAdapter.clickListner {


    private var observationsViewModel: ObservationsViewModel? = null
    private var mainViewModel: MainViewModel? = null
    private var startHourSpinner: AppCompatSpinner? = null
    private var startHour: String? = null
    companion object {
        @JvmStatic
        fun newInstance(): ActivityObsFragment = ActivityObsFragment()

        /**
         * Request codes that tell a camera capture result apart from a gallery pick result; the
         * two values must stay distinct.
         */
        const val CAMERA_IMAGE_CAPTURE = 1
        const val GALLERY_IMAGE_CAPTURE = 2
    }

    private var startMinSpinner: AppCompatSpinner? = null
    private var startMin: String? = null

    private var deliver: TextView? = null
    private var escortName: TextView? = null
    private var activityId: Int? = null
    var selectedRadioId: Int? = null
    private var etDetails: EditText? = null
    private var activityName: TextView? = null
    private var comment_checkbox: CheckBox? = null
    private var cb_gridItemBottomSheet_Checkbox: CheckBox? = null
    private var location: TextView? = null
    private var locationLL: LinearLayout? = null
    private var locationTypeSpinner: AppCompatSpinner? = null
    /**
     * Defaults to "Inside" so a location type is set even if the spinner is never changed.
     */
    var locationType: String = "Inside"
    private var et_gridItemBottomSheet_note: EditText? = null
    private var img_gridItemBottomSheet: ImageView? = null
    private var rv_gridItemBottomSheet_Images: RecyclerView? = null
    private var observationImageAdapter: ObservationsImagesAdapter? = null
    private var staffDetailsData: StaffListDetails? = null
    private var residentCard: MaterialCardView? = null
    private var delieveryCard: MaterialCardView? = null
    private var ivActivityInfo: ImageView? = null
    private var ivInfo: ImageView? = null
    private var transportationDetails: EditText? = null
    private var transportationDetailsll: LinearLayout? = null
    private var deliverll: LinearLayout? = null
    private var escortNamell: LinearLayout? = null
    private var btnSave: Button? = null
    var arrayAdapter: StaffAdapter? = null
    private var llDynamicInputs: LinearLayoutCompat? = null
    private var lltv_activityname: TextInputLayout? = null
    private var lltv_location: TextInputLayout? = null
    private var lltv_deliver: TextInputLayout? = null
    private var lltv_escortName: TextInputLayout? = null
    /**
     * Filled in by Dagger injection; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var preferences: Preferences

    private var familyR: AppCompatSpinner?=null
    private var escortR: AppCompatSpinner?=null
    private var transportationR: AppCompatSpinner? = null
    private var deliveryGroup: RadioGroup? = null
    private var familyRequiredId: Int? = null
    private var escortRequiredId: Int? = null
    private var transportationRequiredId: Int? = null
    private var llNormalInputs: LinearLayout? = null
    private var tvResidents: TextView?= null
    private var tvDelivery: TextView?= null
    private var createdByUserId: Int? = null
    private var modifiedByUserId: String = ""
    private var contactDetails: ArrayList<ContactDetails>? = null
    private var staffIds: String = ""
    private var contactIds: String = ""

    private var activityDate:TextView? = null
    private var ActivitesDate: String?= null
    private var doc_checkbox: CheckBox? = null
    private var commentIndex: Int? = null

    private var addObserverClose: ImageView? = null

    /**
     * Injector returned to child fragments through HasAndroidInjector.
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    private var residentsResponse: List<ResidentsModel>? = null
    var usersAssignedIds: String = ""

    var residentArrayAdapter: ResidentAdapterV2? = null
    private var activities15Day: List<ActivitiesData>? = null

    /**
     * Created on first use, so no progress dialog exists until one is shown.
     */
    private val customProgressDialog by lazy { CustomProgressDialog() }

    var imagesList: MutableList<String> = ArrayList()
    var imageUri: Uri? = null
    private var imageFileName: String? = null
    /**
     * One images adapter per dynamically added input, kept in the same order as those inputs.
     */
    private var obsActivityImageAdapter: MutableList<ObservationActivityImagesAdapter> = ArrayList()
    /**
     * Comment fields created at runtime for each resident, matched to residents by list position.
     */
    private var commentResidentVText: MutableList<EditText> = ArrayList()
    /**
     * Purpose spinners created at runtime, matched to residents by list position like
     * commentResidentVText.
     */
    private var purposeValues: MutableList<AppCompatSpinner> = ArrayList()
    private var checkDateFormat: String = ""


    override fun onResume() {
        // Reapplies the dialog window layout on every resume, so gravity, background and size are
        // restored each time the fragment returns to the foreground; does nothing until a dialog
        // exists.
        val d = dialog
        if (d != null) {
            val window = d.window
            if (window != null) {
                // Edits a copy of the current window attributes so the other existing flags and
                // fields are kept; only gravity and the blur flag change.
                val layoutParams = window.attributes.apply {
                    gravity = Gravity.CENTER               // Center the dialog on the screen
                    // Clears only the FLAG_BLUR_BEHIND bit with a bitwise AND of its inverse,
                    // leaving every other window flag as it was.
                    flags = flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()

                }
                // Changes to the attributes only take effect once they are assigned back to the
                // window.
                window.attributes = layoutParams

                // Set the background of the window to the rounded dialog drawable
                window.setBackgroundDrawableResource(R.drawable.rounded_dialog_background)

                // Set dialog window width and height to fill the screen
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        // The superclass resume runs after the window has been configured.
        super.onResume()
    }
}
