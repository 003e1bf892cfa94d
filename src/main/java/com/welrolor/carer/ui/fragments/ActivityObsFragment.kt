package com.welrolor.carer.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import com.theartofdev.edmodo.cropper.CropImage
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.ActivitiesData
import com.welrolor.carer.model.ActivityDetails
import com.welrolor.carer.model.BodyMapObsModel
import com.welrolor.carer.model.ContactDetails
import com.welrolor.carer.model.ControlDetailsRequest
import com.welrolor.carer.model.ImageActivityDetails
import com.welrolor.carer.model.ObservationProfilePicUploadResponse
import com.welrolor.carer.model.ReqDiaryExsitingModel
import com.welrolor.carer.model.ResidentsModel
import com.welrolor.carer.model.SaveObservationRecordingRequest
import com.welrolor.carer.model.SaveObservationResponse
import com.welrolor.carer.model.StaffListDetails
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.adapter.ObservationActivityImagesAdapter
import com.welrolor.carer.ui.adapter.ObservationsImagesAdapter
import com.welrolor.carer.ui.adapter.ResidentAdapterV2
import com.welrolor.carer.ui.adapter.StaffAdapter
import com.welrolor.carer.ui.viewmodel.MainViewModel
import com.welrolor.carer.ui.viewmodel.ObservationsViewModel
import com.welrolor.carer.utils.ConvertDateTime1
import com.welrolor.carer.utils.CustomProgressDialog
import com.welrolor.carer.utils.FileUtil
import com.welrolor.carer.utils.ImageUtils
import com.welrolor.carer.utils.Permissions
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkIfNotNull
import com.welrolor.carer.utils.checkMonth
import com.welrolor.carer.utils.getBool
import com.welrolor.carer.utils.getObservationNotesTextView
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerDialogFragment
import id.zelory.compressor.Compressor
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Dialog fragment injected by Dagger (viewModelFactory, preferences, androidInjector) that also
 * acts as the click listener of the shared image strip through removeImage. Nearly every view
 * field is lateinit and bound in initView, so the listeners set up in onCreateView and the
 * companion's checkExistingClick depend on initView having run first.
 */
class ActivityObsFragment : DaggerDialogFragment(), HasAndroidInjector, ObservationsImagesAdapter.clickListner {


    /**
     * Both view models come from the activity's ViewModelProvider, so they outlive this dialog;
     * the selected category, resident id and profile picture read at save time live there, and
     * mainViewModel receives the hand-off values when the dialog closes.
     */
    private lateinit var observationsViewModel: ObservationsViewModel
    private lateinit var mainViewModel: MainViewModel
    private lateinit var startHourSpinner: AppCompatSpinner
    /**
     * Hour text taken from R.array.hours, or null while the hour spinner shows its placeholder at
     * position 0; together with startMin it forms the "hour:minute" time used in lookups and in
     * the save request.
     */
    private var startHour: String? = null
    /**
     * Holds the request codes and checkExistingClick, a static helper that reaches every view and
     * field through the fragment instance it is handed.
     */
    companion object {
        @JvmStatic
        fun newInstance(): ActivityObsFragment = ActivityObsFragment()

        /**
         * Request codes passed to startActivityForResult by takeCameraPicture and
         * takeGalleryPicture and matched again in onActivityResult.
         */
        const val CAMERA_IMAGE_CAPTURE = 1
        const val GALLERY_IMAGE_CAPTURE = 2

        // Fills the form from an existing activity; an already delivered activity is shown read-only.
        private fun checkExistingClick(fragment: ActivityObsFragment, data: ActivitiesData, exitDialog: Ref.ObjectRef<AlertDialog>, view: View) {

            // Display pattern for activityDate; the same source date is converted a second time
            // further down into the form kept for lookups.
            val format = "dd/MM/yyyy"
            // resetAll drops the resident, staff and contact adapters and the per-resident rows;
            // the resident list is then rebuilt with nothing excluded, so the participant
            // selection applied below lands on a fresh adapter. When residents have not loaded
            // yet, residentArrayAdapter stays null and that selection step is skipped.
            fragment.resetAll()
            fragment.loadResidentAdapter(null)
            fragment.activityId = data.activitesID
            // A null or zero creator leaves createdByUserId as it was; showSaveDialogClick falls
            // back to the login user id only while the field is still null.
            if (data.createdBy != null) {
                if (data.createdBy != 0)
                    fragment.createdByUserId = data.createdBy
            }
            fragment.activityName.text = data.activitesName.checkIfNotNull()
            fragment.activityDate.text = ConvertDateTime1(data.activitesDate, format)
            // activitesTime is read as "hour:minute". The hour spinner moves to hour + 1 because
            // position 0 is the placeholder: "09:30" gives "09", toInt 9 and position 10.
            // startHour is stored first, so if the hour listener then reports the same text it
            // leaves the minute spinner alone.
            fragment.startHour = data.activitesTime?.split(":")?.get(0)
            data.activitesTime?.split(":")?.get(0)?.let {
                fragment.startHourSpinner.setSelection(it.toInt() + 1) }
            // Emptied so the minute listener, which runs after these setSelection calls, skips the
            // existing-activity lookup and instead copies ActivitesDate (set a few lines down)
            // into checkDateFormat, giving later lookups the "yyyy-MM-dd" date.
            fragment.checkDateFormat = ""
            fragment.startMin = data.activitesTime?.split(":")?.get(1)
            // The minute text is looked up in R.array.minutes; a value the array does not contain
            // falls back to position 1, the first real minute after the placeholder.
            val  x= fragment.resources.getStringArray(R.array.minutes)
            val i=x.indexOf(fragment.startMin)
            if(i==-1){
                fragment.startMinSpinner.setSelection(1)
            }else
            fragment.startMinSpinner.setSelection(i)
            // Kept separately in "yyyy-MM-dd" form, while activityDate shows the "dd/MM/yyyy"
            // text.
            fragment.ActivitesDate = ConvertDateTime1(data.activitesDate, "yyyy-MM-dd")
            fragment.location.text = data.activitesLocation.checkIfNotNull()
            fragment.deliver.text = data.deliveredBy.checkIfNotNull()
            // An empty note leaves etDetails untouched, and resetAll does not clear it either.
            if (data.note.checkIfNotNull().isNotEmpty())
                fragment.etDetails.setText(data.note)

            if (!data.interstedParticipants.isNullOrEmpty()) {
                // interstedParticipants holds comma-separated resident ids. The adapter marks the
                // ids it knows, while usersAssignedIds keeps the whole raw string, unmatched ids
                // included. With three matches the label reads "<first name> +2".
                val tokens = data.interstedParticipants!!.split(",")
                fragment.residentArrayAdapter?.let {
                    it.setSelection(tokens)
                    fragment.usersAssignedIds = data.interstedParticipants!!
                    val selectedItems = it.getSelectedItems()
                    // The label is left empty when no token matched an item in the adapter.
                    val s = if (selectedItems.isEmpty()) {
                        ""
                    } else if (selectedItems.size == 1) {
                        selectedItems.first()
                    } else {
                        "${selectedItems.first()} +${selectedItems.size - 1}"
                    }
                    fragment.tvResidents.text = s
                }
            }


            // responsibleforDelivery uses the codes showSaveDialogClick writes: "1" for staff, "2"
            // for professional contacts, anything else for free text. The staff branch runs only
            // once the staff list has loaded; otherwise the delivery section keeps its current
            // state.
            if (data.responsibleforDelivery == "1" && data.deliveredBy != null) {
                if (!fragment.staffDetailsData?.staffDetailsData.isNullOrEmpty()) {
                    fragment.selectedRadioId = R.id.staff_user
                    // check() runs before the adapter is built and marked, because a change of
                    // checked button makes handleDeliveryRadioGroup clear the ids and rebuild
                    // arrayAdapter, which would wipe a selection made earlier.
                    fragment.deliveryGroup.check(R.id.staff_user)
                    if (!data.deliveredBy.isNullOrEmpty()) {
                        val tokens = data.deliveredBy?.split(",")
                        // deliveredBy holds comma-separated staff ids. A fresh unmarked adapter is
                        // built, the ids it recognises are marked, and staffIds is rebuilt from
                        // the matched ids alone, so ids without a staff row are not sent by a
                        // later save.
                        fragment.loadStaffArrayAdapter()
                        if (tokens != null) {
                            fragment.arrayAdapter?.setSelection(tokens)
                            val selectedItems = fragment.arrayAdapter?.getSelectedItems()
                            val selectedId = fragment.arrayAdapter?.getSelectedId()
                            if(!selectedId.isNullOrEmpty()) {
                                // Label rule as for residents: one match shows its name, two
                                // matches show "<first name> +1"; no match empties both staffIds
                                // and the label.
                                fragment.staffIds = selectedId.joinToString(",")

                                val s = if (selectedItems != null && selectedItems.size == 1) {
                                    selectedItems.first()
                                } else {
                                    "${selectedItems?.first()} +${selectedItems?.size?.minus(1)}"
                                }
                                fragment.tvDelivery.text = s
                            }else {
                                fragment.staffIds=""
                                fragment.tvDelivery.text=""
                            }
                        }
                    }
                }
            }
            else if (data.responsibleforDelivery == "2" && data.deliveredBy != null) {
                // Same flow as the staff branch, run against contactDetails and contactIds;
                // skipped while contacts have not loaded.
                if (!fragment.contactDetails.isNullOrEmpty()) {
                    fragment.selectedRadioId = R.id.contacts
                    fragment.deliveryGroup.check(R.id.contacts)

                    if (!data.deliveredBy.isNullOrEmpty()) {
                        val tokens = data.deliveredBy?.split(",")
                        fragment.loadContactArrayAdapter()
                        if (tokens != null) {
                            fragment.arrayAdapter?.setSelection(tokens)
                            val selectedItems = fragment.arrayAdapter?.getSelectedItems()
                            val selectedId = fragment.arrayAdapter?.getSelectedId()
                            if(!selectedId.isNullOrEmpty()) {
                                fragment.contactIds = selectedId.joinToString(",")

                                val s = if (selectedItems != null && selectedItems.size == 1) {
                                    selectedItems.first()
                                } else {
                                    "${selectedItems?.first()} +${selectedItems?.size?.minus(1)}"
                                }
                                fragment.tvDelivery.text = s
                            }else{
                                fragment.contactIds=""
                                fragment.tvDelivery.text=""
                            }
                        }
                    }
                }
            } else if (!data.deliveredBy.isNullOrEmpty()) {

                // Free-text delivery: the selection card is hidden and the text field shown.
                // selectedRadioId null makes showSaveDialogClick send deliver's text with code
                // "3"; check() also runs the radio listener's fallback branch, which clears the
                // same fields.
                fragment.deliverll.visibility = View.GONE
                fragment.lltv_deliver.visibility = View.VISIBLE
                fragment.selectedRadioId = null
                fragment.deliveryGroup.check(R.id.other)
                fragment.deliver.text=data.deliveredBy
                fragment.arrayAdapter?.clearAll()
                fragment.contactIds=""
                fragment.tvDelivery.text=""
                fragment.staffIds=""
                fragment.tvDelivery.text=""
            }

            // locationType is matched exactly; a value other than "Inside" or "Outside" leaves the
            // location section as it was. Inside clears transport, escort and family answers so
            // none is saved for an inside activity.
            if (data.locationType.equals("Inside")) {
                fragment.locationType = "Inside"
                fragment.locationTypeSpinner.setSelection(0)
                fragment.locationLL.visibility = View.GONE
                fragment.transportationR.setSelection(0)
                fragment.transportationRequiredId = null
                fragment.transportationDetails.setText("")
                fragment.transportationDetailsll.visibility = View.GONE
                fragment.escortR.setSelection(0)
                fragment.escortNamell.visibility = View.GONE
                fragment.escortRequiredId = null
                fragment.escortName.text = ""
                fragment.familyR.setSelection(0)
                fragment.familyRequiredId = null
            } else if (data.locationType.equals("Outside")) {
                fragment.locationType = "Outside"
                fragment.locationTypeSpinner.setSelection(1)
                fragment.locationLL.visibility = View.VISIBLE
                // Each nullable flag maps to spinner position 1 for true, 2 for false and 0 for
                // unknown, and to the ids 1, 0 and null that showSaveDialogClick turns into
                // "true", "false" and null.
                if (data.IsTransportationRequired == true) {
                    fragment.transportationR.setSelection(1)
                    fragment.transportationRequiredId = 1
                    fragment.transportationDetails.setText(data.TransportationDetails.checkIfNotNull())
                    fragment.transportationDetailsll.visibility = View.VISIBLE
                } else if (data.IsTransportationRequired == false) {
                    fragment.transportationR.setSelection(2)
                    fragment.transportationRequiredId = 0
                    fragment.transportationDetails.setText("")
                    fragment.transportationDetailsll.visibility = View.GONE
                } else {
                    fragment.transportationR.setSelection(0)
                    fragment.transportationRequiredId = null
                    fragment.transportationDetails.setText("")
                    fragment.transportationDetailsll.visibility = View.GONE
                }

                if (data.IsEscortRequired == true) {
                    fragment.escortR.setSelection(1)
                    fragment.escortNamell.visibility = View.VISIBLE
                    fragment.escortRequiredId = 1
                    fragment.escortName.text = data.escortName.checkIfNotNull()
                } else if (data.IsEscortRequired == false) {
                    fragment.escortR.setSelection(2)
                    fragment.escortNamell.visibility = View.GONE
                    fragment.escortRequiredId = 0
                    fragment.escortName.text = ""
                } else {
                    fragment.escortR.setSelection(0)
                    fragment.escortNamell.visibility = View.GONE
                    fragment.escortRequiredId = null
                    fragment.escortName.text = ""
                }
                if (data.IsFamilyMeeting == true) {
                    fragment.familyR.setSelection(1)
                    fragment.familyRequiredId = 1
                } else if (data.IsFamilyMeeting == false) {
                    fragment.familyR.setSelection(2)
                    fragment.familyRequiredId = 0
                } else {
                    fragment.familyRequiredId = null
                }
            }


            // A delivered activity is shown read-only: fields and radio buttons are disabled and
            // greyed. usersAssignedIds is emptied and the resident list rebuilt with the existing
            // participants passed as ids to avoid, so validateAndContinue asks for new
            // participants before saving.
            if (getBool(data.IsDelivered)) {
                fragment.usersAssignedIds = ""
                fragment.activityName.isEnabled = false
                fragment.activityName.setTextColor(fragment.resources.getColor(R.color.lightGray))
                fragment.lltv_activityname.isEnabled = false

                fragment.activityDate.isEnabled = false
                fragment.activityDate.setTextColor(fragment.resources.getColor(R.color.lightGray))
                fragment.startHourSpinner.isEnabled = false
                fragment.startMinSpinner.isEnabled = false
                fragment.location.isEnabled = false
                fragment.lltv_location.isEnabled = false
                fragment.location.setTextColor(fragment.resources.getColor(R.color.lightGray))
                fragment.deliveryGroup.isEnabled = false
                // Every child of deliveryGroup is cast to RadioButton, so the group must hold
                // radio buttons and nothing else.
                val childCount: Int = fragment.deliveryGroup.getChildCount()

                for (i in 0 until childCount) {
                    val rb: RadioButton = fragment.deliveryGroup.getChildAt(i) as RadioButton
                    rb.isEnabled = false
                }
                fragment.delieveryCard.isEnabled = false
                fragment.tvDelivery.setTextColor(fragment.resources.getColor(R.color.lightGray))

                fragment.deliver.isEnabled = false
                fragment.deliver.setTextColor(fragment.resources.getColor(R.color.lightGray))
                fragment.etDetails.isEnabled = false
                fragment.etDetails.setTextColor(fragment.resources.getColor(R.color.lightGray))
                // interstedParticipants must be non-null here; its ids are passed both as the
                // avoid list and as the selection, and the label is built from what the adapter
                // then reports as selected.
                fragment.loadResidentAdapter(data.interstedParticipants!!.split(","))
                fragment.residentArrayAdapter?.let {
                    it.setSelection(data.interstedParticipants!!.split(","))
                }
                val residentSelected = fragment.residentArrayAdapter?.getSelectedItems()
                val s = if (residentSelected != null && residentSelected.size == 1) {
                    residentSelected.first()
                } else {
                    "${residentSelected?.first()} +${residentSelected?.size?.minus(1)}"
                }
                fragment.tvResidents.text = s
                fragment.locationTypeSpinner.isEnabled = false
                fragment.transportationR.isEnabled = false
                fragment.transportationDetails.isEnabled = false
                fragment.transportationDetails.setTextColor(fragment.resources.getColor(R.color.lightGray))
                fragment.escortR.isEnabled = false
                fragment.escortName.isEnabled = false
                fragment.escortName.setTextColor(fragment.resources.getColor(R.color.lightGray))
                fragment.familyR.isEnabled = false

            } else {
                // Passing null loads the full resident list for editing when no adapter exists
                // yet, so the earlier resident selection is kept.
                if (fragment.residentArrayAdapter == null)
                    // The enabling below undoes an earlier read-only view of a delivered activity,
                    // since the same form can be filled from several records one after another.
                    fragment.loadResidentAdapter(null)
                fragment.activityName.isEnabled = true
                fragment.activityName.setTextColor(fragment.resources.getColor(R.color.textcolor))
                fragment.lltv_activityname.isEnabled=true
                fragment.activityDate.isEnabled = true
                fragment.activityDate.setTextColor(fragment.resources.getColor(R.color.textcolor))
                fragment.startHourSpinner.isEnabled = true
                fragment.startMinSpinner.isEnabled = true
                fragment.location.isEnabled = true
                fragment.location.setTextColor(fragment.resources.getColor(R.color.textcolor))
                fragment.lltv_location.isEnabled=true
                fragment.deliveryGroup.isEnabled = true
                val childCount: Int = fragment.deliveryGroup.getChildCount()

                for (i in 0 until childCount) {
                    val rb: RadioButton = fragment.deliveryGroup.getChildAt(i) as RadioButton
                    rb.isEnabled = true
                }
                fragment.delieveryCard.isEnabled = true
                fragment.tvDelivery.setTextColor(fragment.resources.getColor(R.color.textcolor))

                fragment.deliver.isEnabled = true
                fragment.deliver.setTextColor(fragment.resources.getColor(R.color.textcolor))
                fragment.etDetails.isEnabled = true
                fragment.etDetails.setTextColor(fragment.resources.getColor(R.color.textcolor))

                fragment.locationTypeSpinner.isEnabled = true
                fragment.transportationR.isEnabled = true
                fragment.transportationDetails.isEnabled = true
                fragment.transportationDetails.setTextColor(fragment.resources.getColor(R.color.textcolor))
                fragment.escortR.isEnabled = true
                fragment.escortName.isEnabled = true
                fragment.escortName.setTextColor(fragment.resources.getColor(R.color.textcolor))
                fragment.familyR.isEnabled = true

            }
            // The confirmation dialog from checkExisting is closed only after the form has been
            // filled.
            exitDialog.element.dismiss()
        }


    }

    /**
     * Minute text from R.array.minutes, or null while the placeholder at position 0 is shown;
     * validateAndContinue checks the spinner position rather than this value.
     */
    private lateinit var startMinSpinner: AppCompatSpinner
    private var startMin: String? = null

    /**
     * Free-text deliverer, used when neither staff nor contacts is chosen; checkExistingClick also
     * writes the stored deliveredBy text into it.
     */
    private lateinit var deliver: TextView
    private lateinit var escortName: TextView
    /**
     * Id of the existing activity being edited; null for a new one, which showSaveDialogClick
     * sends as 0.
     */
    private var activityId: Int? = null
    /**
     * R.id.staff_user, R.id.contacts or null for free text. It picks which id string or text is
     * saved as deliverer, which code "1", "2" or "3" is sent, and which dialog handleDelivaeryCard
     * attaches to the card.
     */
    var selectedRadioId: Int? = null
    private lateinit var etDetails: EditText
    private lateinit var activityName: TextView
    private lateinit var comment_checkbox: CheckBox
    private lateinit var cb_gridItemBottomSheet_Checkbox: CheckBox
    private lateinit var location: TextView
    private lateinit var locationLL: LinearLayout
    private lateinit var locationTypeSpinner: AppCompatSpinner
    /**
     * First word of the chosen location type; "Outside" is the value that shows the transport,
     * escort and family inputs.
     */
    var locationType: String = "Inside"
    private lateinit var et_gridItemBottomSheet_note: EditText
    private lateinit var img_gridItemBottomSheet: ImageView
    private lateinit var rv_gridItemBottomSheet_Images: RecyclerView
    /**
     * Shows imagesList, the images shared by all residents, in the horizontal strip bound in
     * initView.
     */
    private var observationImageAdapter: ObservationsImagesAdapter? = null
    /**
     * Staff list with inactive members already removed by observerStuff; loadStaffArrayAdapter
     * builds the staff choices from it.
     */
    private var staffDetailsData: StaffListDetails? = null
    private lateinit var residentCard: MaterialCardView
    private lateinit var delieveryCard: MaterialCardView
    private lateinit var ivActivityInfo: ImageView
    private lateinit var ivInfo: ImageView
    private lateinit var transportationDetails: EditText
    private lateinit var transportationDetailsll: LinearLayout
    private lateinit var deliverll: LinearLayout
    private lateinit var escortNamell: LinearLayout
    private lateinit var btnSave: Button
    /**
     * One adapter serves both the staff and the contact choices. It is rebuilt whenever the
     * delivery type changes, and the card dialogs read this field at click time, so they use the
     * current one.
     */
    var arrayAdapter: StaffAdapter? = null
    private lateinit var llDynamicInputs: LinearLayoutCompat
    private lateinit var lltv_activityname: TextInputLayout
    private lateinit var lltv_location: TextInputLayout
    private lateinit var lltv_deliver: TextInputLayout
    private lateinit var lltv_escortName: TextInputLayout
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var preferences: Preferences

    private lateinit var familyR: AppCompatSpinner
    private lateinit var escortR: AppCompatSpinner
    private lateinit var transportationR: AppCompatSpinner
    private lateinit var deliveryGroup: RadioGroup
    /**
     * Tri-state answers: 1 for yes, 0 for no, null for not answered (spinner position 0).
     */
    private var familyRequiredId: Int? = null
    private var escortRequiredId: Int? = null
    private var transportationRequiredId: Int? = null
    private lateinit var llNormalInputs: LinearLayout
    private lateinit var tvResidents: TextView
    private lateinit var tvDelivery: TextView
    /**
     * Creator of the activity being edited; while null the save request uses the login user id as
     * creator.
     */
    private var createdByUserId: Int? = null
    private var modifiedByUserId: String = ""
    /**
     * Professional contacts; loadContactArrayAdapter turns them into choices.
     */
    private var contactDetails: ArrayList<ContactDetails>? = null
    /**
     * Comma-separated ids of the chosen staff; contactIds holds the same for contacts. Both are
     * cleared on every delivery-type change.
     */
    private var staffIds: String = ""
    private var contactIds: String = ""

    private lateinit var activityDate: TextView
    /**
     * Date of the record loaded by checkExistingClick in "yyyy-MM-dd" form; the minute listener
     * copies it into checkDateFormat. Picking a date, or a lookup started from the minute spinner,
     * sets it back to null.
     */
    private var ActivitesDate: String?= null
    private var doc_checkbox: CheckBox? = null
    /**
     * Target of the next picked image: null for the shared list, otherwise the index of a
     * resident's row in obsActivityImageAdapter.
     */
    private var commentIndex: Int? = null

    private lateinit var addObserverClose: ImageView

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Residents from the view model; loadResidentAdapter builds names and enquiry ids from it.
     */
    private var residentsResponse: List<ResidentsModel>? = null
    /**
     * Comma-separated enquiry ids of the chosen residents. handleDynamicView builds one row per id
     * in this order, and observeSaveResponse pairs the ids with recording ids by the same index.
     */
    var usersAssignedIds: String = ""

    var residentArrayAdapter: ResidentAdapterV2? = null
    /**
     * Activities of the last 15 days, listed by the view-record button; stays null until a load
     * succeeds.
     */
    private var activities15Day: List<ActivitiesData>? = null

    /**
     * Created on first use, so onCreateView can observe loading state without building the dialog
     * up front.
     */
    private val customProgressDialog by lazy { CustomProgressDialog() }

    /**
     * Paths of images shared by all residents; copied to every resident at upload when no
     * per-resident rows exist.
     */
    var imagesList: MutableList<String> = ArrayList()
    /**
     * Content URI the camera writes to; cleared before each pick so an earlier URI is not reused.
     */
    var imageUri: Uri? = null
    /**
     * Set just before the camera starts; onActivityResult handles a camera result only while this
     * is non-null.
     */
    private var imageFileName: String? = null
    /**
     * Parallel lists indexed by resident position in usersAssignedIds: each resident's image
     * adapter, comment field and purpose spinner. handleDynamicView fills them together and every
     * reset clears all three.
     */
    private var obsActivityImageAdapter: MutableList<ObservationActivityImagesAdapter> = ArrayList()
    private var commentResidentVText: MutableList<EditText> = ArrayList()
    private var purposeValues: MutableList<AppCompatSpinner> = ArrayList()
    /**
     * Date picked in the dialog, in "year-month-day" form, used for existing-activity lookups;
     * empty means no date picked, which stops the minute listener from looking anything up.
     */
    private var checkDateFormat: String = ""


    /**
     * Window attributes are set here because the dialog window exists by now. The blur flag bit is
     * removed with flags and inv(), keeping the other flags, then the rounded background and a
     * full-screen size are applied before super.onResume.
     */
    override fun onResume() {
        val d = dialog
        if (d != null) {
            val window = d.window
            if (window != null) {
                val layoutParams = window.attributes.apply {
                    gravity = Gravity.CENTER               // Center the dialog on the screen
                    flags = flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()

                }
                window.attributes = layoutParams

                // Set the background of the window to the rounded dialog drawable
                window.setBackgroundDrawableResource(R.drawable.rounded_dialog_background)

                // Set dialog window width and height to fill the screen
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        super.onResume()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_activity_obs, container, false)

        // Both view models must exist before initView, which reads isAddNewObservationActivity and
        // starts the four list loads.
        observationsViewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        ).get(ObservationsViewModel::class.java)

        mainViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(MainViewModel::class.java)

        // The shared image list is emptied and its adapter created before initView, because
        // initView attaches this adapter to the image strip.
        imagesList.clear()
        observationImageAdapter = ObservationsImagesAdapter(requireContext(), imagesList, this)

        initView(view)
        handleButtonClick(img_gridItemBottomSheet, comment_checkbox, ivInfo, ivActivityInfo)

        // The progress dialog follows the view model's loading state while this view lives.
        observationsViewModel.loadingVisibility.observe(viewLifecycleOwner) { showProgress(it) }

        // Staff, residents, contacts, existing activities and the last 15 days
        observerStuff()

        // Looks up an existing activity when the name or location loses focus
        handleDateEvents()
        handleActivityDate()

        startHourSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // Position 0 is the placeholder; picking a different real hour also moves minutes
                // to their first real entry so the slot is never an hour with no minutes.
                if (p2 >= 1) {
                    // A new hour resets startMin to minutes[1] and moves the minute spinner there;
                    // reporting the same hour again, as can happen when the form is filled from a
                    // record, keeps the minute.
                    val hour = resources.getStringArray(R.array.hours)[p2]
                    if (hour != startHour) {
                        startHour = hour
                        startMin = resources.getStringArray(R.array.minutes)[1]
                        startMinSpinner.setSelection(1)
                    }
                } else {
                    // The placeholder clears the time and puts the minute spinner back on its own
                    // placeholder, so validateAndContinue reports a missing time.
                    startHour = null
                    startMin = null
                    startMinSpinner.setSelection(0)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }


        startMinSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // startMin follows the chosen minute; position 0 clears it.
                startMin = if (p2 >= 1) {
                    resources.getStringArray(R.array.minutes)[p2]
                } else {
                    null
                }
                if (p2 >= 1) {
                    // With a date and start hour known, look up an existing activity for that slot
                    if (checkDateFormat.isNotEmpty() && startHour != null) {
                        // ActivitesDate is cleared so a later minute change cannot copy a stored
                        // record date over checkDateFormat. The time is sent as "hour:minute", for
                        // example "10" and "30" give "10:30".
                        ActivitesDate = null
                        observationsViewModel.fetchExsistingActivity(
                            ReqDiaryExsitingModel(
                                checkDateFormat, startHour + ":" + startMin,
                                location.text.toString(), activityName.text.toString(), preferences.careHomeID.toInt()
                            )
                        )
                    } else if (ActivitesDate?.isNotEmpty() == true) {
                        // Reached after a record has been loaded: checkDateFormat takes the
                        // record's date so the next lookup carries a date.
                        checkDateFormat = ActivitesDate!!
                    }

                }

            }

            override fun onNothingSelected(p0: AdapterView<*>?) {}
        }


        locationTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
                // Only the text before the first space of the chosen entry is kept and compared
                // with "Outside".
                locationType =
                    resources.getStringArray(R.array.location_type)[position].split(" ").first()
                // Only outside locations keep the transport, escort and family details
                if (locationType == "Outside") {
                    locationLL.visibility = View.VISIBLE
                } else {
                    // Leaving Outside clears every outside-only answer, so a later save sends none
                    // of them.
                    locationLL.visibility = View.GONE
                    transportationR.setSelection(0)
                    transportationRequiredId = null
                    transportationDetails.setText("")
                    transportationDetailsll.visibility = View.GONE
                    escortR.setSelection(0)
                    escortNamell.visibility = View.GONE
                    escortRequiredId = null
                    escortName.setText("")
                    familyR.setSelection(0)
                    familyRequiredId = null

                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        transportationR.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // Position 1 means yes and shows the details field; any later position means no
                // and clears the details; the placeholder leaves the answer unset.
                if (p2 > 0) {
                    if (p2 == 1) {
                        transportationRequiredId = 1
                        transportationDetailsll.visibility = View.VISIBLE
                    } else {
                        transportationRequiredId = 0
                        transportationDetails.setText("")
                        transportationDetailsll.visibility = View.GONE
                    }
                } else if (p2 == 0) {
                    transportationRequiredId = null
                    transportationDetails.setText("")
                    transportationDetailsll.visibility = View.GONE
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }

        escortR.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // Same mapping as transport: yes shows the escort name field, no or unset hides
                // and clears it.
                if (p2 > 0) {
                    if (p2 == 1) {
                        escortNamell.visibility = View.VISIBLE
                        escortRequiredId = 1
                    } else {
                        escortNamell.visibility = View.GONE
                        escortRequiredId = 0
                        escortName.setText("")
                    }
                } else if (p2 == 0) {
                    escortNamell.visibility = View.GONE
                    escortRequiredId = null
                    escortName.setText("")
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }

        familyR.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // Family meeting has no extra field; only the tri-state id changes.
                if (p2 > 0) {
                    if (p2 == 1) {
                        familyRequiredId = 1
                    } else {
                        familyRequiredId = 0
                    }
                } else if (p2 == 0) {
                    familyRequiredId = null
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }

        // Back presses from the host activity are bound to this view's lifecycle and open the
        // cancel confirmation instead of leaving.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    showExitConfirmDialog()
                }
            })

        // The dialog window receives back itself, so it is routed to the same confirmation.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                showExitConfirmDialog()
            }
            // Returning true for both the down and the up event of back consumes them, so back
            // never cancels the dialog directly; the confirmation opens once, on key up.
            keyCode == KeyEvent.KEYCODE_BACK
        }

        img_gridItemBottomSheet.setOnClickListener {
            // The picked image is the shared one, not a resident's (see uploadImage)
            commentIndex = null
            // Its result comes back through onActivityResult; because commentIndex is null, the
            // cropped image ends up in the shared list.
            ImagePicker.with(this)
                .compress(1024)         //Final image size will be less than 1 MB(Optional)
                .maxResultSize(
                    1080,
                    1080
                )  //Final image resolution will be less than 1080 x 1080(Optional)
                .start()
        }

        // Only the first subcategory's notes are checked; the info icon stays hidden unless they
        // are non-empty.
        val isNotes = observationsViewModel.selectedObservationCat?.subCategoryDetailsList?.first()?.notes?.isNotEmpty() == true
        //adding notes icon
        if (isNotes) {
            ivInfo.visibility = View.VISIBLE
        }

        // The save result decides whether images are uploaded; the upload result then closes the
        // dialog.
        observationsViewModel.saveObservationResponse1.observe(viewLifecycleOwner) { observeSaveResponse(it) }

        observationsViewModel.activityUploadSuccess.observe(viewLifecycleOwner) { observeProfilePicUpload(it) }

        // The close icon goes through the same cancel confirmation as back.
        addObserverClose.setOnClickListener(::onValidateLogClick)

        // handleDeliveryRadioGroup runs first because it sets selectedRadioId to staff, which
        // handleDelivaeryCard reads to attach the staff dialog to the card.
        handleDeliveryRadioGroup()
        handleResidentCard()
        handleDelivaeryCard()


        return view
    }


    // Observes this LiveData for as long as the fragment's view lives.

    private inline fun <T> LiveData<T>.observeResponse(crossinline callback: (T) -> Unit) {
        // The callback is crossinline because it is called from inside the Observer lambda;
        // observing with viewLifecycleOwner means a recreated view gets its own observers instead
        // of piling onto an old owner.
        val observer = Observer<T> { result ->
            callback(result)
        }
        observe(viewLifecycleOwner, observer)
    }

// Function to track progress
    private fun showProgress(visibility: ProgressVisibility) {
        if (visibility == ProgressVisibility.VISIBLE) {
            // Needs an attached context; the dialog is shown or hidden once per emitted state.
            customProgressDialog.show(context!!)
        } else {
            customProgressDialog.dismiss()
        }
    }

// observer

    private fun observerStuff() {
        // Load Staff Data
        observationsViewModel.staffDetailsData.observeResponse {
            it?.let {
                // Inactive staff are removed from the received list itself before it is stored, so
                // every adapter built from it later lists active staff alone.
                it.staffDetailsData.removeIf {lists->
                    !lists.IsActive
                }
                staffDetailsData = it
                loadStaffArrayAdapter()
            }
        }

        // Residents Data Load

        observationsViewModel.residentsResponse.observeResponse {
            it?.let {

                // Each resident load rebuilds the adapter with no excluded ids, replacing any
                // selection made before it arrived.
                residentsResponse = it.residentList
                loadResidentAdapter(null)
            }
        }

        // Load Contact Details

        observationsViewModel.contactDetailsData.observeResponse {
            it?.let {
                contactDetails = it.details
            }
        }

        // Observe Existing Record

        observationsViewModel.activitiesDiaryResponse.observeResponse {

            it?.let {
                if (it.status == true) {

                    // The value is cleared before the records are shown, so the same result is not
                    // offered again when the observer is attached anew; the null this emits is
                    // skipped by let.
                    observationsViewModel.activitiesDiaryResponse.value = null

                    if (it.data.isNotEmpty()) {
                        showExistingRecord(false, it.data)
                    }
                }
            }
        }

        // Load Allocated Days

        observationsViewModel.activities15DayResponse.observeResponse { it1 ->
            it1?.let {
                // A response with this failure message leaves activities15Day as it was, so the
                // view-record button can still report that nothing was found.
                if (it.message != "Data load Failed!") {
                    activities15Day =
                        (it.data as MutableList<ActivitiesData>?)
                }
            }
        }
    }

// Looks up an existing activity when the name or location field loses focus

    private fun handleDateEvents() {
        with (activityName) {
            // Lookups fire when the field loses focus and only while it is enabled, so read-only
            // delivered records start no searches. Empty parts and an incomplete time are sent as
            // null here.
            setOnFocusChangeListener { _, hasFocus ->
                if (this@with.isEnabled && !hasFocus) {
                    observationsViewModel.fetchExsistingActivity(
                        ReqDiaryExsitingModel(
                            if (checkDateFormat.isEmpty()) null else checkDateFormat,
                            if (startHour != null && startMin != null) "$startHour:$startMin" else null,
                            if (location?.text!!.isEmpty()) null else location?.text.toString(),
                            if (text!!.isEmpty()) null else text.toString(),
                            preferences.careHomeID.toInt()
                        )
                    )
                }
            }
        }

         with (location) {
            // Unlike the name listener, every part is sent as text, including the time built from
            // startHour and startMin whether or not they are set.
            setOnFocusChangeListener { _, hasFocus ->
                if (this@with.isEnabled && !hasFocus) {
                    observationsViewModel.fetchExsistingActivity(
                        ReqDiaryExsitingModel(
                            checkDateFormat,
                            "$startHour:$startMin",
                            location?.text.toString(),
                            activityName?.text.toString(),
                            preferences.careHomeID.toInt()
                        )
                    )
                }
            }
        }
    }

// Opens a date picker for the activity date, then looks up an existing activity for the picked date
    private fun handleActivityDate() {
        with(activityDate) {
            setOnClickListener {
                // The picker opens on today's date.
                val c = Calendar.getInstance()
                val year = c[Calendar.YEAR]
                val month = c[Calendar.MONTH]
                val day = c[Calendar.DAY_OF_MONTH]
                val datePickerDialog = DatePickerDialog(
                    requireContext(),
                    { _, year, monthOfYear, dayOfMonth ->
                        val month2 = monthOfYear + 1
                        // Clearing the stored record date keeps the minute listener from copying
                        // it over the newly picked date.
                        ActivitesDate = null
                        // monthOfYear is zero-based, so one is added: the third month arrives as 2
                        // and is used as 3. The day is zero-padded only in the displayed
                        // "dd/MM/yyyy" text; in checkDateFormat day 5 stays "5".
                        checkDateFormat = year.toString() + "-" + checkMonth(month2) + "-" + dayOfMonth
                        if (dayOfMonth < 10) {
                            text = "0$dayOfMonth/" + checkMonth(month2) + "/$year"
                        } else
                            text = "$dayOfMonth/" + checkMonth(month2) + "/$year"

                        // A picked date triggers a lookup at once with whatever time, location and
                        // name are set.
                        observationsViewModel.fetchExsistingActivity(
                            ReqDiaryExsitingModel(
                                checkDateFormat,
                                "$startHour:$startMin",
                                location.text.toString(),
                                activityName.text.toString(),
                                preferences.careHomeID.toInt()
                            )
                        )
                    },
                    year,
                    month,
                    day
                )
                // Dates after today cannot be picked.
                datePickerDialog.datePicker.maxDate = c.timeInMillis
                val yearMax = Calendar.getInstance()
                yearMax.add(Calendar.YEAR, 100)
                datePickerDialog.show()
            }
        }
    }

// observing ui button click

    private fun handleButtonClick(
        ivAddActivityImage: View,
        switchNormal: CompoundButton,
        tvNotes: View,
        tvViewRecord: View
    ) {

        //->Asks for storage permissions, then opens the image picker
        with(ivAddActivityImage) {
            setOnClickListener {
                if (Permissions(requireActivity()).checkAndRequestPermissions()) {
                    imagePickerTypeDialog(null)
                } else {
                    Toast.makeText(
                        activity,
                        this@ActivityObsFragment.resources.getString(R.string.allow_premission_to_store_data),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        // Checked means one shared note for all residents: per-resident rows and their images are
        // dropped and the shared image adapter is cleared. Unchecked shows the per-resident rows,
        // which are built only once residents are chosen.
        with(switchNormal) {
            setOnCheckedChangeListener { _, isChecked ->

                if(isChecked) {

                    observationImageAdapter?.clearAll()
                    llNormalInputs.visibility = View.VISIBLE
                    et_gridItemBottomSheet_note.visibility = View.VISIBLE
                    obsActivityImageAdapter.clear()

                    llDynamicInputs.visibility = View.GONE
                    obsActivityImageAdapter.clear()
                    commentResidentVText.clear()
                    purposeValues.clear()
                    imageFileName = null
                    imageUri = null

                }else {

                    llNormalInputs.visibility = View.VISIBLE
                    et_gridItemBottomSheet_note.visibility = View.GONE
                    llDynamicInputs.visibility = View.VISIBLE
                    if (usersAssignedIds.isNotEmpty()) {
                        handleDynamicView()
                    }
                }
            }
        }

        with(tvNotes) {
            setOnClickListener {
                // The notes dialog opens only when both the resident name and the category name
                // are known.
                observationsViewModel.residantName?.let { residantName ->
                    observationsViewModel.selectedObservationCat!!.familyAppCategoryName?.let { categoryName ->
                        showNotesDialog(
                            residantName,
                            categoryName,
                            checkIfNotNull(observationsViewModel
                                .selectedObservationCat?.subCategoryDetailsList
                                ?.first()?.notes)
                        )
                    }
                }
            }
        }

        with(tvViewRecord) {
            setOnClickListener {
                // activities15Day stays null until a successful load, so this toast covers both
                // the unloaded and the failed case.
                if (activities15Day == null) {

                    Toast.makeText(this@ActivityObsFragment.context!!, "There are no records found", Toast.LENGTH_LONG)
                        .show()
                    return@setOnClickListener
                }
                showExistingRecord(true, null)
            }
        }
    }

    /**
     * Handles each save result once: the LiveData value is reset so it is not handled again. With
     * no images anywhere the dialog closes and mainViewModel is told to highlight the resident;
     * otherwise the images are uploaded and observeProfilePicUpload closes the dialog.
     */
    private fun observeSaveResponse(data: SaveObservationResponse?) {

        if (data != null) {
            observationsViewModel.saveObservationResponse1.value = null

            var AddImages = false
            // Per-resident images count only when at least one row's adapter returns a non-empty
            // list.
            if (obsActivityImageAdapter.isNotEmpty()) {
                for (item in obsActivityImageAdapter) {
                    val s = item.returnImageItem()
                    if (s != null && s.isNotEmpty()) {
                        AddImages = true
                    }
                }
            }

            if (AddImages == false && imagesList.isEmpty()) {
                dismiss()
                mainViewModel.residantid = observationsViewModel.residantid
                mainViewModel.profilePic = observationsViewModel.profilePic
                mainViewModel.highlightHomeFromLog.value = true

            } else if (data.recordingID is ArrayList<*>) {

// images are selected ------------------>

                val recordingIdArrayList = data.recordingID as ArrayList<*>
                // recordingID is read as a list with one id per resident, in usersAssignedIds
                // order; each entry is turned into text.
                val newId: MutableList<String> = ArrayList()
                for (item in recordingIdArrayList) {
                    newId.add(item.toString())
                }

                val usersAssignedIdsArray: MutableList<String> = ArrayList()
                for (s in usersAssignedIds.split(",")) {
                    usersAssignedIdsArray.add(s)
                }


                val userImages = mutableListOf<ImageActivityDetails>()

                val activityImageBoolean = obsActivityImageAdapter.isEmpty()

                if (obsActivityImageAdapter.isNotEmpty()) {

                    // Resident i is paired with recording id i and its own row's images; ids
                    // "12,15" with recording ids [301, 302] give (12, 301) and (15, 302). There
                    // must be at least as many recording ids as residents.
                    for ((i, x) in usersAssignedIdsArray.withIndex()) {

                        val userID = x
                        val recordingID = newId[i]
                        var images: ArrayList<String> = arrayListOf()

                        val selectedImages =
                            obsActivityImageAdapter[i].returnImageItem()
                        if (selectedImages != null && selectedImages.isNotEmpty()) {
                            images = ArrayList(obsActivityImageAdapter[i].returnImageItem()!!)
                        }

                        userImages.add(
                            ImageActivityDetails(
                                FKResidentID = userID,
                                recordingId = recordingID,
                                imageList = images
                            )
                        )
                    }
                } else {

                    // Without per-resident rows every resident receives a copy of the shared
                    // images.
                    for ((i, x) in usersAssignedIdsArray.withIndex()) {

                        val userID = x
                        val recordingID = newId[i]
                        var images: ArrayList<String> = arrayListOf()

                        val selectedImages = imagesList
                        if (selectedImages.isNotEmpty()) {
                            images = ArrayList(imagesList)
                        }

                        userImages.add(
                            ImageActivityDetails(
                                FKResidentID = userID,
                                recordingId = recordingID,
                                imageList = images
                            )
                        )
                    }
                }

                // onlyCommonImage is true exactly when no per-resident rows exist; the shared
                // images are sent alongside in both cases.
                observationsViewModel.uploadActivityImageRequest(
                    list = ArrayList(userImages),
                    commonImage = ArrayList(imagesList),
                    onlyCommonImage = activityImageBoolean
                )
            }
        }
    }

    private fun observeProfilePicUpload(data: ObservationProfilePicUploadResponse?) {

        // Any emitted upload result closes the dialog and passes the resident id and picture to
        // mainViewModel, the same hand-off as a save without images.
        dismiss()
        mainViewModel.residantid = observationsViewModel.residantid
        mainViewModel.profilePic = observationsViewModel.profilePic
        mainViewModel.highlightHomeFromLog.value = true
    }

    private fun onValidateLogClick(view: View) {
        validateLogBottomPopUpClose()

    }

    private fun handleDelivaeryCard() {
        // The card's listener depends on selectedRadioId at the time of the call, so this runs
        // again after every delivery-type change.
        if (selectedRadioId == R.id.staff_user) {
            delieveryCard.setOnClickListener {
                val dialog = AlertDialog.Builder(requireContext())
                    .setTitle("Select Staff")
                    .setNeutralButton("CLEAR ALL") { _, _ ->
                        staffIds = ""
                        tvDelivery.text = ""
                        // CLEAR ALL empties the ids, the label and the adapter's marks.
                        arrayAdapter!!.clearAll()
                    }
                    .setPositiveButton("DONE") { _, _ ->
                        val selectedItems = arrayAdapter!!.getSelectedItems()
                        // DONE rebuilds staffIds from the marked ids and labels the card with the
                        // first name plus a count, such as "<name> +2" for three; with nothing
                        // marked both are cleared.
                        val selectedIds = arrayAdapter!!.getSelectedId()


                        if (!selectedIds.isNullOrEmpty()) {
                            staffIds = selectedIds.joinToString(",")
                            tvDelivery.text =
                                if (selectedItems.size == 1) selectedItems.first { it == selectedItems.first() }
                                else selectedItems.first() + " +" + (selectedItems.size - 1)
                        } else {
                            staffIds = ""
                            tvDelivery.text = ""
                        }

                    }
                // The adapter is shown as the dialog's list with no click listener of the dialog's
                // own; the selection is read back from the adapter when DONE is pressed.
                dialog.setAdapter(arrayAdapter, null)
                dialog.create().show()
            }
        } else if (selectedRadioId == R.id.contacts) {
            // Same dialog for professional contacts, writing contactIds instead of staffIds.
            delieveryCard.setOnClickListener {
                val dialog = AlertDialog.Builder(requireContext())
                    .setTitle("Select Professional Contacts")
                    .setNeutralButton("CLEAR ALL") { _, _ ->
                        contactIds = ""
                        tvDelivery.text = ""
                        arrayAdapter!!.clearAll()
                    }
                    .setPositiveButton("DONE") { _, _ ->

                        val selectedItems = arrayAdapter!!.getSelectedItems()
                        val selectedIds = arrayAdapter!!.getSelectedId()

                        if (!selectedIds.isNullOrEmpty()) {
                            contactIds = selectedIds.joinToString(",")
                            tvDelivery.text =
                                if (selectedItems.size == 1) selectedItems.first { it == selectedItems.first() }
                                else selectedItems.first() + " +" + (selectedItems.size - 1)
                        } else {
                            contactIds = ""
                            tvDelivery.text = ""
                        }

                    }
                dialog.setAdapter(arrayAdapter, null)
                dialog.create().show()

            }
        }
    }


    /**
     * Asks whether to take over an existing activity; touching outside does not close it, and only
     * Yes fills the form through checkExistingClick.
     */
    private fun checkExisting(data: ActivitiesData) {

        val dialogCancelChanges = androidx.appcompat.app.AlertDialog.Builder(context!!)
        dialogCancelChanges.setCancelable(false)
        val decorViewExitDialog =
            LayoutInflater.from(context!!)
                .inflate(R.layout.dialog_cancel_changes, null, false)
        dialogCancelChanges.setView(decorViewExitDialog)

        val exitDialog = dialogCancelChanges.create()

        exitDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        exitDialog.show()

        val imgClose =
            decorViewExitDialog.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val dialogUserName =
            decorViewExitDialog.findViewById<TextView>(R.id.text_dialog_name)
        val btnYes = decorViewExitDialog.findViewById<AppCompatButton>(R.id.btnYes)
        val btnNo = decorViewExitDialog.findViewById<AppCompatButton>(R.id.btnNo)

        dialogUserName.text =
            "Do you want to select this \"" + data.activitesName + "\" Activity ?"

        btnNo.setOnClickListener {
            exitDialog.dismiss()
        }
        imgClose.setOnClickListener {
            exitDialog.dismiss()
        }

        btnYes.setOnClickListener {
            // Passes the dialog and the clicked view on so checkExistingClick can dismiss the dialog
            // itself.
            checkExistingClick(this, data, Ref.ObjectRef<AlertDialog>().also { it.element = exitDialog }, it)

        }

    }





    private fun initView(view: View) {





        // Every lateinit view is bound here; listeners set up elsewhere assume these assignments
        // have run.
        activityName = view.findViewById(R.id.text_activityname)
        lltv_activityname = view.findViewById(R.id.lltext_activityname)


        activityDate = view.findViewById(R.id.tvActivityDate)
        startHourSpinner=view.findViewById(R.id.spinner_start_hours)
        startMinSpinner=view.findViewById(R.id.spinner_start_minutes)

        location = view.findViewById(R.id.location)
        locationTypeSpinner = view.findViewById(R.id.location_type_spinner)
        locationLL = view.findViewById(R.id.transportation_ll)
        lltv_location = view.findViewById(R.id.lltext_location)

        transportationR = view.findViewById(R.id.transportation_spinner)
        transportationDetailsll = view.findViewById(R.id.transportationDetailsll)
        transportationDetails = view.findViewById(R.id.transportationDetails)

        escortR = view.findViewById(R.id.escort_spinner)
        escortNamell = view.findViewById(R.id.escort_namell)
        escortName = view.findViewById(R.id.escortnameTV)
        lltv_escortName = view.findViewById(R.id.lltext_escortname)

        familyR = view.findViewById(R.id.family_spinner)
        deliver = view.findViewById(R.id.deliver)
        lltv_deliver = view.findViewById(R.id.lltext_deliver)
        etDetails = view.findViewById(R.id.etDetails)

        btnSave = view.findViewById(R.id.btn_gridItemBottomSheet_Save)

        deliveryGroup = view.findViewById(R.id.delivery_radio_group)
        deliverll = view.findViewById(R.id.ll_delivery)
        ivInfo = view.findViewById(R.id.ivInfo)
        ivActivityInfo = view.findViewById(R.id.ivActivityInfo)
        residentCard = view.findViewById(R.id.resident_material_card)
        tvResidents = view.findViewById(R.id.select_summary_resident_name)
        delieveryCard =  view.findViewById(R.id.delivery_material_card)
        tvDelivery =  view.findViewById(R.id.deliveryText)

        //Observer

        et_gridItemBottomSheet_note =view.findViewById(R.id.et_gridItemBottomSheet_note)
        addObserverClose =view.findViewById(R.id.addObserverClose)
        rv_gridItemBottomSheet_Images =view.findViewById(R.id.rv_gridItemBottomSheet_Images)
        // observationImageAdapter must exist before this line; onCreateView creates it just before
        // calling initView.
        rv_gridItemBottomSheet_Images.adapter =observationImageAdapter
        rv_gridItemBottomSheet_Images.setHasFixedSize(true)
        rv_gridItemBottomSheet_Images.layoutManager =LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        cb_gridItemBottomSheet_Checkbox =view.findViewById(R.id.cb_gridItemBottomSheet_Checkbox)
        comment_checkbox =view.findViewById(R.id.comment_checkbox)

        // For a new observation activity this checkbox is forced on and hidden; its value feeds
        // the new-observation flag in the save request.
        if (observationsViewModel.isAddNewObservationActivity) {
            cb_gridItemBottomSheet_Checkbox.isChecked = true
            cb_gridItemBottomSheet_Checkbox.visibility = View.INVISIBLE

        } else {
            cb_gridItemBottomSheet_Checkbox.isChecked = false
            cb_gridItemBottomSheet_Checkbox.visibility = View.VISIBLE

        }

        llNormalInputs =view.findViewById(R.id.normal_ll)
        llDynamicInputs =view.findViewById(R.id.llDynamicInputs)
        img_gridItemBottomSheet =view.findViewById(R.id.img_gridItemBottomSheet)
        // Saving always goes through validation first.
        btnSave.setOnClickListener {
            validateAndContinue()

        }
        // Starts the four loads whose results observerStuff handles; observerStuff registers after
        // this returns, and LiveData hands its latest value to an observer when it starts
        // observing.
        observationsViewModel.getAllStaffDetails()
        observationsViewModel.getContactList()
        observationsViewModel.getResidentList()
        observationsViewModel.get15DayActivities()
    }


    private fun validateLogBottomPopUpClose() {

        showExitConfirmDialog()

    }
    /**
     * Shared cancel confirmation for the host's back, the dialog's back key and the close icon.
     * Yes closes the confirmation and this fragment without saving; No and the close icon return
     * to editing.
     */
    private fun showExitConfirmDialog() {
        val exitDialog: AlertDialog
        val mbuilder = AlertDialog.Builder(context!!)
        mbuilder.setCancelable(false)
        val mview =
            LayoutInflater.from(context!!).inflate(R.layout.dialog_cancel_changes, null, false)
        mbuilder.setView(mview)
        exitDialog = mbuilder.create()
        exitDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        exitDialog.show()

        val imgClose = mview.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val title = mview.findViewById<TextView>(R.id.text_dialog_name)
        val btnSubmit = mview.findViewById<AppCompatButton>(R.id.btnYes)
        val btnCancel = mview.findViewById<AppCompatButton>(R.id.btnNo)
        title.text = "Do you wish to cancel the changes?"

        btnCancel.setOnClickListener {
            exitDialog.dismiss()
        }

        imgClose.setOnClickListener {


            exitDialog.dismiss()
        }
        btnSubmit.setOnClickListener {

            exitDialog.dismiss()
            dismiss()
        }
    }

    private fun validateAndContinue() {
        // Checks run in order and the first failure shows a toast and stops: name, location, date,
        // time, then participants.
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
            // Reached when no hour is set or the minute spinner still shows its placeholder.
            Toast.makeText(context!!, "Please select time", Toast.LENGTH_LONG).show()
            return
        }
        else if (usersAssignedIds.isEmpty()) {
            // A non-null avoid list means a delivered record was loaded and its participants are
            // excluded, so new ones are asked for.
            if (residentArrayAdapter?.getAvoidedIds() != null) {
                Toast.makeText(context!!, "Please select new Interested Participants", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(context!!, "Please select participants", Toast.LENGTH_LONG).show()
            }
            return
        }

        val comments = arrayListOf<String>()
        val purpose = arrayListOf<String?>()

        // Per-resident mode: every comment field must be filled. Comments and purposes are
        // gathered in resident order, with null for a purpose left on the placeholder. With no
        // rows both lists stay empty and saving goes on.
        if (!comment_checkbox.isChecked) {
            var flag = false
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
            // Shared-note mode: the shared note must be non-empty, and no per-resident lists are
            // passed on.
            if (et_gridItemBottomSheet_note.text.toString().isNotEmpty()) {
                showSaveDialog(null, null)
            } else {
                Toast.makeText(activity, "Please your observation", Toast.LENGTH_LONG).show()
                return
            }
        }
    }


    private fun showSaveDialog(comments: ArrayList<String>?, purpose: ArrayList<String?>?){
        // The dialog is held in a Ref so the click lambdas and showSaveDialogClick share the
        // same instance and can dismiss it.
        val exitDialog = Ref.ObjectRef<AlertDialog>()
        val dialogBuilder = AlertDialog.Builder(context!!)
        dialogBuilder.setCancelable(false)

        val inflater = LayoutInflater.from(context!!)
        val dialogView: View = inflater.inflate(R.layout.dialog_cancel_changes, null, false)
        dialogBuilder.setView(dialogView)

        exitDialog.element = dialogBuilder.create()
        exitDialog.element!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        exitDialog.element!!.show()
        val textexit_Dialog_close: ImageView = dialogView.findViewById(R.id.img_CancelChangesDialog_close)
        val textexit_dialog_name: TextView = dialogView.findViewById(R.id.text_dialog_name)
        val btnYes: AppCompatButton = dialogView.findViewById(R.id.btnYes)
        val btnNo: AppCompatButton = dialogView.findViewById(R.id.btnNo)

        textexit_dialog_name.text = "Do you wish to save the changes?"

        // No and the close icon only close the confirmation; nothing is saved.
        btnNo.setOnClickListener { exitDialog.element!!.dismiss() }
        textexit_Dialog_close.setOnClickListener { exitDialog.element!!.dismiss() }

        btnYes.setOnClickListener{
            showSaveDialogClick(comments, purpose, exitDialog, it)
        }


    }

    // Gathers the activity form into an observation recording, saves it and closes the dialog.
    private fun showSaveDialogClick(
        familyAlertImageDrawable: ArrayList<String>?,
        assetImageDrawable: ArrayList<String?>?,
        exitDialog: Ref.ObjectRef<androidx.appcompat.app.AlertDialog>,
        view: View
    ) {

        // Fields are positional. The date goes as its displayed text, the minute as the spinner's
        // selected item, the time as "hour:minute". The creator is kept from a loaded record, else
        // the login user; an empty participant string becomes null. The first parameter supplies
        // the comments and the last the purposes from validateAndContinue, both empty lists in
        // shared-note mode.
        val activityDetails = ActivityDetails(
            activityId ?: 0,
            activityName.text.toString(),
            activityDate.text.toString(),
            startMinSpinner.selectedItem.toString(),
            startHour.toString(),
            "${startHour}:$startMin",
            location.text.toString(),
            when (selectedRadioId) {
                // The deliverer is staffIds, contactIds or the free text, matching the code "1",
                // "2" or "3" sent a few arguments later, which checkExistingClick reads back.
                R.id.staff_user -> staffIds
                R.id.contacts -> contactIds
                else -> deliver.text.toString()
            },
            "",

            preferences.careHomeID,
            etDetails.text.toString().trim(),
            createdByUserId?.toString() ?: preferences.loginUserID,
            preferences.loginUserID,
            true,
            usersAssignedIds.ifEmpty { null },
            when (selectedRadioId) {
                R.id.staff_user -> "1"
                R.id.contacts -> "2"
                else -> "3"
            },
            false,
            familyAlertImageDrawable ?: ArrayList(),
            comment_checkbox.isChecked,
            true,
            locationType,
            when (transportationRequiredId) {
                // Tri-state ids become "true" for 1, "false" for 0 and null for unanswered.
                null -> null
                1 -> "true"
                else -> "false"
            },
            transportationDetails.text.toString(),
            when (escortRequiredId) {
                null -> null
                1 -> "true"
                else -> "false"
            },
            escortName.text.toString(),
            when (familyRequiredId) {
                null -> null
                1 -> "true"
                else -> "false"
            },
            assetImageDrawable ?: ArrayList()
        )
        // Built from the first subcategory of the selected category and its first control detail,
        // with missing values passed through checkIfNotNull; selectedObservationCat and its
        // familyAppCategoryName must be non-null here.
        val controlDetailsRequest = ControlDetailsRequest(
            observationsViewModel.selectedObservationCat?.subCategoryDetailsList?.let {
                it.first()
                    .subCategoryTransactionalID
            }.checkIfNotNull(),
            observationsViewModel.selectedObservationCat!!.familyAppCategoryName!!,
            activityName.text.toString(),
            observationsViewModel.selectedObservationCat?.subCategoryDetailsList?.let {
                it.first().controlDetails?.let { list ->
                    list.first().fK_LU_ControlType
                }
            }.checkIfNotNull(),
            observationsViewModel.selectedObservationCat?.subCategoryDetailsList?.let {
                it.first().controlDetails?.let { list ->
                    list.first().subCategoryDefination_TransactionalID
                }
            }.checkIfNotNull(),
            activityName.text.toString()
        )
        // The recording carries the control request and activity details built above. The
        // new-observation flag is set when the view model says so or the hidden checkbox is
        // checked, and the first subcategory's transactional id must be present.
        val saveObservationRequest = SaveObservationRecordingRequest(
            activityName.text.toString(),
            observationsViewModel.selectedObservationCat?.subCategoryDetailsList?.let {
                it.first().subCategoryName
            },
            controlDetailsRequest.resultValueOffline,
            "0",
            observationsViewModel.careHomeId(),
            observationsViewModel.selectedObservationCat?.subCategoryDetailsList?.let {
                it.first().observationID
            }.toString(),
            observationsViewModel.residantid,
            observationsViewModel.isAddNewObservation || cb_gridItemBottomSheet_Checkbox.isChecked,
            "0",
            et_gridItemBottomSheet_note.text.toString(),
            "",
            controlDetailsRequest.resultValue,
            observationsViewModel.selectedObservationCat?.subCategoryDetailsList?.let {
                it.first().subCategoryTransactionalID
            }!!,
            controlDetailsRequest.subCategoryDefination_TransactionalID,
            observationsViewModel.selectedObservationCat?.subCategoryDetailsList?.let {
                (it.first()
                    .isMultiControl)
            } ?: false,
            controlDetailsRequest = mutableListOf(controlDetailsRequest),
            ActivityDetails = mutableListOf(activityDetails),
            bodyMapObservationLog = BodyMapObsModel("", "", Createdby = observationsViewModel.loginUserID),
            recordingId = null
        )


        // Only the confirmation closes here; the fragment stays open until observeSaveResponse or
        // observeProfilePicUpload handles the result.
        observationsViewModel.saveObservationClicked1(saveObservationRequest)

        exitDialog.element.dismiss()
    }

    /**
     * Read-only notes dialog titled with the resident and category names; its single button closes
     * it.
     */
    private fun showNotesDialog(n:String,catName:String,noteDetails:String) {
        val builder1 = androidx.appcompat.app.AlertDialog.Builder(requireContext()).apply {
            setCancelable(false)
        }
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_upcoming_notes, null, false)
        builder1.setView(view)

        val dialog = builder1.create()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        val tvTittle: TextView = view.findViewById(R.id.notes_title)
        val notes_text: TextView = view.findViewById(R.id.notes_text)
        val btnSubmit: AppCompatButton = view.findViewById(R.id.btn_save_comment)
        tvTittle.text ="$n: Note details for $catName"
        notes_text.text = noteDetails
        btnSubmit.setOnClickListener {
            dialog.dismiss()
        }

    }
    /**
     * Both branches build the same list dialog: is15Day lists activities15Day, otherwise the given
     * lookup results. Each row shows date, name and time on one line and location below it;
     * tapping a row closes the list and asks through checkExisting whether to load that activity.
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

            activities15Day?.forEach { data->
                val activityLayout = LinearLayout(view.context).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // 16dp becomes pixels by the screen density, so density 2.0 gives 32px; the
                    // vertical padding of 24 is in raw pixels.
                    val paddingDp = 16 // 16dp padding
                    val density = resources.displayMetrics.density
                    val paddingPx = (paddingDp * density).toInt()
                    setPadding(paddingPx, 24, paddingPx, 24)
                }

                val nestedLayout = LinearLayout(view.context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                }
                val tvActivityDate = getObservationNotesTextView(view.context)
                val tvActivityName = getObservationNotesTextView(view.context)
                val tvActivityTime = getObservationNotesTextView(view.context)
                val tvActivityLocation = getObservationNotesTextView(view.context)

                // Set text for each TextView
                tvActivityDate.text = ConvertDateTime1(data.activitesDate,"dd/MM/yyyy")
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
                        // The divider height is 1dp in pixels, truncated toward zero: density
                        // 2.625 gives 2px.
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

            // Rows for the activities returned by the existing-activity lookup; a null list leaves
            // the dialog empty.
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
            val tvActivityDate = getObservationNotesTextView(view.context)
            val tvActivityName = getObservationNotesTextView(view.context)
            val tvActivityTime = getObservationNotesTextView(view.context)
            val tvActivityLocation = getObservationNotesTextView(view.context)

            // Set text for each TextView
            tvActivityDate.text = ConvertDateTime1(data.activitesDate,"dd/MM/yyyy")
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
    private fun handleResidentCard() {
        // Opens the resident multi-select over residentArrayAdapter, which must exist by the time
        // the card is tapped.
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
                    residentArrayAdapter!!.clearAll()
                    // When a delivered record set ids to avoid, the label is refilled after
                    // clearing from whatever getSelectedItemsV2 returns; otherwise it stays empty.
                    if (!residentArrayAdapter?.getAvoidedIds().isNullOrEmpty()) {
                        val selectedItems = residentArrayAdapter!!.getSelectedItemsV2()
                        if (selectedItems.isNotEmpty()) {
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
                if (!residentArrayAdapter!!.getSelectedId().isNullOrEmpty()) {
                    // DONE stores the chosen enquiry ids, labels the card with the first name plus
                    // a count, and in per-resident mode rebuilds the rows, which drops comments
                    // and images entered in the earlier rows.
                    usersAssignedIds = residentArrayAdapter!!.getSelectedId()!!.joinToString(",")
                    val subList = residentArrayAdapter!!.getSelectedItems()
                    tvResidents.text = if (subList.size == 1) subList.first {
                        it == subList.first()
                    } else "${subList.first()} +${subList.size - 1}"
                    if (!comment_checkbox.isChecked) {
                        handleDynamicView()
                    }
                } else {
                    // With no ids chosen the participants are emptied, though the label can still
                    // show names the adapter reports as selected.
                    usersAssignedIds = ""
                    if (residentArrayAdapter!!.getSelectedItems().isNotEmpty()) {
                        val subList = residentArrayAdapter!!.getSelectedItems()
                        tvResidents.text = if (subList.size == 1) subList.first {
                            it == subList.first()
                        } else "${subList.first()} +${subList.size - 1}"
                    } else tvResidents.text = ""
                }
                }.apply {
                    setAdapter(residentArrayAdapter, null)
                    create().show()
                }
        }
    }



    private fun handleDeliveryRadioGroup() {
        // Staff is the default delivery type; handleDelivaeryCard, called after this in
        // onCreateView, reads it.
        selectedRadioId = R.id.staff_user
        // Every change resets both id strings, the label and the adapter's marks. Staff and
        // contacts rebuild arrayAdapter and reattach the card dialog; any other button switches to
        // free text and sets selectedRadioId back to null after it was taken from i.
        deliveryGroup.setOnCheckedChangeListener { radioGroup, i ->

            selectedRadioId = i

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
                    selectedRadioId = null
                    contactIds = ""
                    staffIds = ""
                }
            }
        }
    }


    private fun loadStaffArrayAdapter() {
        // Labels read " <full name> (<role>)" with every mark false and ids in the same order;
        // nothing happens until staff have loaded, so any earlier adapter stays in place.
        staffDetailsData?.let {
            arrayAdapter = StaffAdapter(requireContext(),
                it.staffDetailsData.map { " " + it.fullName + " (" + (it.staffrolename
                    .checkIfNotNull()) + ")" }.toList(),
                BooleanArray(it.staffDetailsData.size),
                it.staffDetailsData.map { it.staffPersonalInfoID.toString() }.toList())
        }
    }

    private fun loadContactArrayAdapter() {
        // Contact names and professional contact ids, index for index with every mark false;
        // nothing happens before contacts load.
        contactDetails?.let {
            arrayAdapter = StaffAdapter(requireContext(),
                it.map { it.usrName }.toList(),
                BooleanArray(it.size),
                it.map { it.professionalContactID.toString() }.toList())
        }
    }

    private fun handleDynamicView() {
        // Clears all previous rows and their lists first, so index i in the three parallel lists
        // always refers to the same resident.
        llDynamicInputs.removeAllViews()
        obsActivityImageAdapter.clear()
        commentResidentVText.clear()
        purposeValues.clear()
        imageFileName = null
        imageUri = null
        // For each id the row view is inflated into a local named layoutInflater; inside its own
        // initializer that name still means the fragment's inflater, because a Kotlin local is not
        // in scope there. Each row gets its own image list and adapter, added at the same index.
        usersAssignedIds.split(",").forEachIndexed { index, s ->

            val layoutInflater = layoutInflater.inflate(R.layout.activity_resident_layout, null)
            val editTextNote = layoutInflater.findViewById<EditText>(R.id.et_unitOfMeasure)
            val activityPurpose =
                layoutInflater.findViewById<AppCompatSpinner>(R.id.activity_purpose)
            // This local list shadows the field imagesList; it belongs to this row's adapter
            // alone.
            val imagesList = mutableListOf<String>()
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

            // The camera icon passes the row's index, so uploadImage adds the picked image to this
            // resident's adapter.
            cameraImageView.setOnClickListener {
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

            // The hint takes the name at the same index among the adapter's selected items, which
            // requires those items to line up with the ids in usersAssignedIds.
            editTextNote.hint =
                "Add comment for ${residentArrayAdapter!!.getSelectedItems()[index].checkIfNotNull()}"
            // The purpose spinner needs no action on change; validateAndContinue reads its
            // position when saving.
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
        et_gridItemBottomSheet_note.visibility = View.GONE

        // A trailing row with its own checkbox follows the residents; toggling it shows or hides
        // the normal inputs through handleDynamicViewChange.
        val sameDocLayout = layoutInflater.inflate(R.layout.activity_same_doc_layout, null)
        doc_checkbox = sameDocLayout.findViewById(R.id.comment_checkbox)
        doc_checkbox?.setOnCheckedChangeListener { compoundButton, b ->
            handleDynamicViewChange(this, compoundButton, b)
        }

        llDynamicInputs.addView(sameDocLayout)


    }


    /**
     * Names are "first last" and ids are enquiry ids, index for index with every mark false;
     * avoidIds is handed to the adapter unchanged. Nothing happens before residents load.
     */
    private fun loadResidentAdapter(avoidIds: List<String>?) {
        residentsResponse?.let {
            residentArrayAdapter = ResidentAdapterV2(
                requireContext(),
                it.map { r -> "${r.firstName} ${r.lastName}" },
                BooleanArray(it.size),
                it.map { r -> r.enquiryID },
                avoidIds
            )
        }
    }


    /**
     * Checked shows the normal inputs but keeps the shared note hidden; unchecked hides the normal
     * inputs.
     */
    private fun handleDynamicViewChange(frag: ActivityObsFragment, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            frag.llNormalInputs.visibility = View.VISIBLE
            frag.et_gridItemBottomSheet_note.visibility = View.GONE
        } else {
            frag.llNormalInputs.visibility = View.GONE
        }
    }


    private fun imagePickerTypeDialog(index: Int?) {
        // The target index is stored before the choice dialog opens, and the previous camera file
        // name and URI are cleared so an old camera result is not processed.
        commentIndex = index
        imageFileName = null
        imageUri = null
        val inflate =
            layoutInflater.inflate(R.layout.dialog_choose_camera_galley, null)
        val dialog = AlertDialog.Builder(requireContext())
        val alertDialog: AlertDialog
        dialog.setView(inflate).setCancelable(true)
        val cameraBTN = inflate.findViewById<Button>(R.id.btnCamera)
        val galleryBTN = inflate.findViewById<Button>(R.id.btnGallery)
        val closeBTN = inflate.findViewById<ImageView>(R.id.img_chooseCameraGallery_close)
        alertDialog = dialog.create()
        if (alertDialog.window != null) {
            // ColorDrawable(0) is fully transparent, letting the layout's own shape show.
            alertDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        }
        closeBTN.setOnClickListener { alertDialog.dismiss() }
        cameraBTN.setOnClickListener {
            alertDialog.dismiss()
            takeCameraPicture()
        }
        galleryBTN.setOnClickListener {
            alertDialog.dismiss()
            takeGalleryPicture()
        }
        alertDialog.show()
    }


    private fun takeCameraPicture() {
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        // This name only marks that a camera capture is pending; the photo itself goes to the file
        // behind imageUri.
        imageFileName = simpleDateFormat.format(Date()) + ".png"
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera app writes the photo to imageUri, so onActivityResult crops from that URI and
        // ignores the returned intent.
        imageUri = setImageUri()
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        startActivityForResult(intent, CAMERA_IMAGE_CAPTURE)
    }

    private fun setImageUri(): Uri? {
        // The photo file sits in the app's external DCIM folder, created if missing. Its name
        // includes the Date's text; an existing file of that name is replaced by a new empty one.
        val folder = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_DCIM).toString())
        folder.mkdirs()
        val file = File(folder, "Image-" + Calendar.getInstance().time + ".jpg")
        if (file.exists()) file.delete()
        file.createNewFile()
        // The FileProvider authority is the package name plus the file_provider_name string and
        // must match the provider declared for the app.
        return FileProvider.getUriForFile(
            requireContext(),
            "com.welrolor.carer" + getString(R.string.file_provider_name), file
        )!!
    }

    private fun takeGalleryPicture() {
        val i = Intent()
        i.type = "image/*"
        i.action = Intent.ACTION_GET_CONTENT
        // Any image type can be picked through the system chooser; the result returns with
        // GALLERY_IMAGE_CAPTURE.
        startActivityForResult(Intent.createChooser(i, "Select Picture"), GALLERY_IMAGE_CAPTURE)
    }

    private fun uploadImage(imageUri: String?) {
        // A null path does nothing. With no commentIndex the image joins the shared list;
        // otherwise it goes to that resident's adapter, which must exist at that index.
        imageUri?.let {
            if (commentIndex == null) {
                imagesList.add(it)
                observationImageAdapter!!.notifyDataSetChanged()
            }

            if (obsActivityImageAdapter.isNotEmpty()) {
                commentIndex?.let { comment ->
                    obsActivityImageAdapter[comment].addImage(imageUri)
                    obsActivityImageAdapter[comment].notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * Request code 1 is the camera, 2 the gallery or the image picker (2404), and the crop library's
     * own code carries the edited image back; both capture paths end in launchPhotoEditor and then
     * uploadImage.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Camera result: handled only while a capture is pending, and the photo at imageUri is
        // sent to cropping.
        if (requestCode == CAMERA_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            imageFileName?.let {
                val image = imageUri
                var format = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                format = "${format}_.png"
                val file = File(ImageUtils.filePath(activity as Context, format))
                val outputDestinationUri: Uri = Uri.fromFile(file)
                launchPhotoEditor(image, outputDestinationUri)
            }
        } else if ((requestCode == GALLERY_IMAGE_CAPTURE || requestCode == 2404) && resultCode == Activity.RESULT_OK && data != null) {
            // Gallery or picker result: the picked content is copied to a file through FileUtil
            // and compressed, then cropping starts from the picked URI.
            try {
                val imageURI = data.data
                val simpleDateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                imageFileName = simpleDateFormat.format(Date()) + "_.png"

                val file = FileUtil.from(requireContext(), imageURI)

                // Compressor.compress is a suspend call, so it needs a coroutine. It runs on the
                // main thread with the application context, and the crop starts only while the
                // fragment is still added.
                val appContext = requireContext().applicationContext
                GlobalScope.launch(Dispatchers.Main) {
                    val outputCompressedFileUri: Uri =
                        Uri.fromFile(Compressor.compress(appContext, file, Dispatchers.Main))
                    if (isAdded) {
                        launchPhotoEditor(imageURI, outputCompressedFileUri)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && data != null) {
            // Crop result: on success the cropped file's path goes to uploadImage; a crop error is
            // only logged, and a cancelled crop adds nothing.
            Log.e("CropResponseCalled", "$requestCode, $resultCode")
            val result = CropImage.getActivityResult(data)
            when (resultCode) {
                Activity.RESULT_OK -> try {
                    uploadImage(result.uri.path)
                    Log.e("Got ImageURL", result.uri.path.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
                    val error = result.error
                    error.printStackTrace()
                }
            }
        }
    }


    private fun launchPhotoEditor(sourceUri: Uri?, destinationUri: Uri) {
        // Starting the crop with this fragment returns its result to this fragment's
        // onActivityResult under the crop library's request code; output quality is 90.
        CropImage.activity(sourceUri)
            .setActivityTitle("")
            .setCropMenuCropButtonTitle("Done")
            .setOutputCompressQuality(90)
            .setAutoZoomEnabled(true)
            .start(context!!, this)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /**
     * Called by the shared image strip: the image at position is removed from imagesList and the
     * strip refreshed, and an invalid position is ignored.
     */
    override fun removeImage(position: Int) {
        try {
            imagesList.removeAt(position)
            observationImageAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }


    /**
     * Clears every resident and delivery selection and sets both adapters to null; callers must
     * rebuild them, as checkExistingClick does right after calling this.
     */
    private fun resetAll() {
        llDynamicInputs.removeAllViews()
        obsActivityImageAdapter.clear()
        commentResidentVText.clear()
        purposeValues.clear()
        imageFileName = null
        imageUri = null
        usersAssignedIds = ""
        tvResidents.text = ""
        residentArrayAdapter = null
        staffIds = ""
        contactIds = ""
        arrayAdapter = null
    }

    private fun resetValue() {
        activityName.text = ""
        activityDate.text = ""
        ActivitesDate = null
        checkDateFormat = ""
        startHour = null
        startHourSpinner.setSelection(0)
        startMin = null
        startMinSpinner.setSelection(0)
        location.text = ""
        selectedRadioId = R.id.staff_user
        deliveryGroup.check(R.id.staff_user)
        loadStaffArrayAdapter()
        etDetails.setText("")
        locationTypeSpinner.setSelection(0)
        locationType = "Inside"
        transportationR.setSelection(0)
        transportationRequiredId = null
        escortR.setSelection(0)
        escortRequiredId = null
        familyR.setSelection(0)
        familyRequiredId = null
    }


}
