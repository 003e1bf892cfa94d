package com.welrolor.carer.ui.fragments

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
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
import com.welrolor.carer.ui.viewmodel.HomeDiaryViewModel
import com.welrolor.carer.utils.CustomProgressDialog
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerDialogFragment
import java.util.ArrayList
import javax.inject.Inject
import kotlin.jvm.JvmStatic

/**
 * Dialog for recording an observation activity: it holds the shared state of the
 * activity form, its injected dependencies, and the dialog window setup.
 */
class ActivityObsFragment1: DaggerDialogFragment(), HasAndroidInjector, ObservationsImagesAdapter.clickListner {

    private var activityDate: TextView? = null
     private var startHourSpinner: AppCompatSpinner?=null
     private var startMinSpinner: AppCompatSpinner?=null
     private var etDetails: EditText?=null
     private var ivInfo: ImageView?=null
    private var ivActivityInfo: ImageView?=null
    private var btnSave: Button?=null
    private var addObserverClose: ImageView? = null
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var preferences: Preferences
    private var homeDiaryViewModel: HomeDiaryViewModel? = null
    var arrayAdapter: StaffAdapter? = null
    var residentArrayAdapter: ResidentAdapterV2? = null
    private var observationImageAdapter: ObservationsImagesAdapter? = null

    private var activityId:Int? = null
    private var activities15Day: List<ActivitiesData>? = null

    private var commentIndex:Int? = null


    /**
     * Starts empty rather than null, so code can compare it without a null check.
     */
    private var checkDateFormat: String = ""
    private var ActivitesDate : String? = null

    private var startHour : String? = null
    private var startMin : String? = null
    private var escortRequiredId: Int? = null
    private var familyRequiredId: Int? = null
    private var transportationRequiredId: Int? = null
    private var createdByUserId: Int? = null
     /**
      * These start empty rather than null, so an unset value stays an empty string.
      */
     private var modifiedByUserId = ""
     var usersAssignedIds = ""
     /**
      * The location type defaults to "Inside" until another choice is made.
      */
     var locationType = "Inside"

    private var contactDetails: ArrayList<ContactDetails>? = null

    /**
     * These lists start empty, so they can be read safely before any items are added.
     */
    var imagesList: List<String> = ArrayList()
    private var obsActivityImageAdapter: List<ObservationActivityImagesAdapter> = ArrayList()
    private var commentResidentVText: List<EditText> = ArrayList()
    private var purposeValues: List<AppCompatSpinner> = ArrayList()

    private var location: TextView? = null
    private var locationLL: LinearLayout? = null
    private var locationTypeSpinner: AppCompatSpinner? = null

    private var lltv_activityname: TextInputLayout? = null
    private var lltv_escortName: TextInputLayout? = null
    private var lltv_location: TextInputLayout? = null
    private var lltv_deliver: TextInputLayout? = null

    private var residentCard: MaterialCardView? = null
    var selectedRadioId: Int? = null
    private var tvDelivery: TextView? = null
    private var deliveryGroup: RadioGroup? = null
    private var delieveryCard: MaterialCardView? = null

    private var activityName: TextView? = null
    private var escortName: TextView? = null
    private var escortNamell: LinearLayout? = null
    private var escortR: AppCompatSpinner? = null
    private var familyR: AppCompatSpinner? = null
    private var transportationR: AppCompatSpinner? = null
    private var deliver: TextView? = null
    private var deliverll: LinearLayout? = null
    private var transportationDetails: EditText? = null
    private var transportationDetailsll: LinearLayout? = null

    private var staffIds : String? = null
    private var contactIds : String? = null
    private var residentsResponse: List<ResidentsModel>? = null


    private var et_gridItemBottomSheet_note: EditText? = null
    private var cb_gridItemBottomSheet_Checkbox: CheckBox? = null
    private var img_gridItemBottomSheet: ImageView? = null

    private var rv_gridItemBottomSheet_Images:RecyclerView? = null
    var imageUri: Uri ? = null
    private var imageFileName: String? = null

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * This is late-initialised, so reading it before it is assigned throws an exception.
     */
    private lateinit var staffDetailsData: StaffListDetails
    private  val customProgressDialog by lazy { CustomProgressDialog() }

    private var tvResidents: TextView? = null
    /**
     * This is late-initialised like the field above and has to be assigned before its first use.
     */
    private lateinit var llDynamicInputs: LinearLayoutCompat
    private var llNormalInputs: LinearLayout? = null

     private var comment_checkbox: CheckBox? = null
     private var doc_checkbox: CheckBox? = null


    /**
     * Centres the dialog, fills the screen, and gives it a rounded background each time it comes
     * back to the foreground.
     */
    override fun onResume() {
        dialog?.window?.let { window ->
            val params = window.attributes
            params.gravity = Gravity.CENTER
            // Clears only the blur-behind bit and keeps every other window flag as it was, so the
            // dialog shows without blurring the screen behind it.
            params.flags = params.flags.and(WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv())
            // The attributes are assigned back to the window because changes to the params object
            // take effect only when the window receives them again.
            window.attributes = params
            window.setBackgroundDrawableResource(R.drawable.rounded_dialog_background)
            // The size is set here, not when the dialog is built, because the dialog window
            // applies its own default size when it is created; this call runs each time the
            // fragment resumes.
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
        // The window is set up before the super call, so the size and gravity are already in place
        // while the rest of the resume work runs.
        super.onResume()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            existingUser: String
        ): ActivityObsFragment1 {
            // The fragment is built through this factory so that the user string travels in the
            // arguments bundle, which the system keeps when it recreates the fragment.
            val fragment = ActivityObsFragment1()

            // Save the existing user in a Bundle
            val args = Bundle()
            // Stored under the key "users"; anything that reads it back has to use the same key.
            args.putString("users", existingUser)

            // Set the arguments to the fragment
            fragment.arguments = args
            return fragment

        }
        /**
         * Request codes that tell a gallery pick apart from a camera capture when an image result
         * comes back; the two values must stay different.
         */
        const val GALLERY_IMAGE_CAPTURE = 2
        const val CAMERA_IMAGE_CAPTURE = 1


    }

}
