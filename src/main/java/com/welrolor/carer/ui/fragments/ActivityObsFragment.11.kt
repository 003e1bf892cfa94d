package com.welrolor.carer.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.FileProvider
import com.welrolor.carer.R
import com.welrolor.carer.model.ResidentsModel
import com.welrolor.carer.ui.adapter.ObservationActivityImagesAdapter
import com.welrolor.carer.ui.adapter.ObservationsImagesAdapter
import com.welrolor.carer.ui.adapter.ResidentAdapterV2
import com.welrolor.carer.ui.adapter.StaffAdapter
import com.welrolor.carer.utils.FileUtil
import com.welrolor.carer.utils.ImageUtils
import com.theartofdev.edmodo.cropper.CropImage
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerDialogFragment
import id.zelory.compressor.Compressor
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ActivityObsFragment : DaggerDialogFragment(), HasAndroidInjector,
    ObservationsImagesAdapter.clickListner {


    /*view*/
    private lateinit var activityName: TextView
    private lateinit var activityDate: TextView
    private lateinit var startHourSpinner: AppCompatSpinner
    private lateinit var startMinSpinner: AppCompatSpinner
    private lateinit var location: TextView
    private lateinit var deliveryGroup: RadioGroup
    private lateinit var transportationR: AppCompatSpinner
    private lateinit var escortR: AppCompatSpinner
    private lateinit var familyR: AppCompatSpinner
    private lateinit var tvResidents: TextView
    private lateinit var etDetails: EditText
    private lateinit var locationTypeSpinner: AppCompatSpinner
    private lateinit var llDynamicInputs: LinearLayoutCompat

    private var selectedRadioId: Int? = null
    private var arrayAdapter: StaffAdapter? = null
    private var residentsResponse: MutableList<ResidentsModel>? = null
    private var residentArrayAdapter: ResidentAdapterV2? = null

    private var staffIds: String = ""
    private var contactIds: String = ""

    private var usersAssignedIds: String = ""
    private var ActivitesDate: String? = null

    private lateinit var llNormalInputs: LinearLayout
    private lateinit var et_gridItemBottomSheet_note: EditText

    private var locationType: String = "Inside"

    private var transportationRequiredId: Int? = null
    private var escortRequiredId: Int? = null
    private var familyRequiredId: Int? = null
    private var startHour: String? = null
    private var startMin: String? = null

    private var imageUri: Uri? = null
    private var imageFileName: String? = null
    private var observationImageAdapter: ObservationsImagesAdapter? = null
    private var imagesList = mutableListOf<String>()
    private var commentIndex: Int? = null
    private var obsActivityImageAdapter: MutableList<ObservationActivityImagesAdapter> =
        mutableListOf()
    private var commentResidentVText = mutableListOf<EditText>()
    private var purposeValues = mutableListOf<AppCompatSpinner>()
    private var checkDateFormat: String = ""

    /**
     * The BooleanArray starts all false, so no resident is preselected; avoidIds is passed through
     * for the adapter to exclude or mark.
     */
    private fun loadResidentAdapter(avoidIds: List<String>) {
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
     * Checking shows the normal inputs and hides the note; unchecking only hides the normal inputs
     * and leaves the note's visibility as it was.
     */
    private fun handleDynamicViewChange(frag: ActivityObsFragment, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            frag.llNormalInputs.visibility = View.VISIBLE
            frag.et_gridItemBottomSheet_note.visibility = View.GONE
        } else {
            frag.llNormalInputs.visibility = View.GONE
        }
    }


    /**
     * A null index routes the picked image to the main image list; a number routes it to the
     * per-comment adapter at that position when the crop result arrives.
     */
    private fun imagePickerTypeDialog(index: Int?) {
        commentIndex = index
        // Cleared before each pick so a stale name or uri from an earlier pick cannot trigger the
        // camera branch of onActivityResult.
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
        // imageFileName only serves as a marker that a camera capture is pending; the written file
        // is the one from setImageUri.
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        imageFileName = simpleDateFormat.format(Date()) + ".png"
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        imageUri = setImageUri()
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        // The camera writes the full-size image to EXTRA_OUTPUT, so the result intent carries no
        // data and imageUri is read back instead.
        startActivityForResult(intent, 1)
    }

    private fun setImageUri(): Uri? {
        val folder = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_DCIM).toString())
        folder.mkdirs()
        // Calendar time as text gives one file per second; the exists check deletes a same-second
        // file so createNewFile starts empty.
        val file = File(folder, "Image-" + Calendar.getInstance().time + ".jpg")
        if (file.exists()) file.delete()
        file.createNewFile()
        // The authority is the package name joined with the file_provider_name string and has to
        // match the provider declared for the app, or getUriForFile throws.
        return FileProvider.getUriForFile(
            requireContext(),
            "com.welrolor.carer" + getString(R.string.file_provider_name), file
        )!!
    }

    private fun takeGalleryPicture() {
        val i = Intent()
        i.type = "image/*"
        i.action = Intent.ACTION_GET_CONTENT
        // Request code 2 is the gallery path in onActivityResult.
        startActivityForResult(Intent.createChooser(i, "Select Picture"), 2)
    }

    private fun uploadImage(imageUri: String?) {
        imageUri?.let {
            if (commentIndex == null) {
                imagesList.add(it)
                observationImageAdapter!!.notifyDataSetChanged()
            }

            // Runs after the commentIndex == null branch, so a null index adds the image only to
            // imagesList; a non-null index must be within obsActivityImageAdapter or the lookup
            // throws.
            if (obsActivityImageAdapter.isNotEmpty()) {
                commentIndex?.let { comment ->
                    obsActivityImageAdapter[comment].addImage(imageUri)
                    obsActivityImageAdapter[comment].notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * Request code 1 is the camera, 2 is the gallery, and the crop library's own code carries the
     * edited image back; both capture paths end in launchPhotoEditor and then uploadImage.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The camera branch runs only when takeCameraPicture set imageFileName for this pick;
            // the crop source is the uri the camera wrote into.
            imageFileName?.let {
                val image = imageUri
                var format = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                format = "${format}_.png"
                val file = File(ImageUtils.filePath(activity as Context, format))
                val outputDestinationUri: Uri = Uri.fromFile(file)
                launchPhotoEditor(image, outputDestinationUri)
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                val imageURI = data.data
                val simpleDateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                imageFileName = simpleDateFormat.format(Date()) + "_.png"

                val file = FileUtil.from(requireContext(), imageURI)

                // Compressor.compress is a suspend call, so it needs a coroutine; requireContext
                // inside it throws if the fragment has detached before it runs.
                GlobalScope.launch {
                    val outputCompressedFileUri: Uri =
                        Uri.fromFile(Compressor.compress(requireContext(), file, Dispatchers.Main))
                    // The crop starts from the original gallery uri; the compressed file uri is
                    // passed along but launchPhotoEditor does not read its destination argument.
                    launchPhotoEditor(imageURI, outputCompressedFileUri)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && data != null) {
            Log.e("CropResponseCalled", "$requestCode, $resultCode")
            val result = CropImage.getActivityResult(data)
            when (resultCode) {
                Activity.RESULT_OK -> try {
                    // The crop output uri's file path is stored, not the content uri, so image
                    // lists hold plain file paths.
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
        CropImage.activity(sourceUri)
            .setActivityTitle("")
            .setCropMenuCropButtonTitle("Done")
            .setOutputCompressQuality(90)
            .setAutoZoomEnabled(true)
            .start(context!!, this)
    }

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun removeImage(position: Int) {
        // An out-of-range position is swallowed, leaving the list and adapter unchanged.
        try {
            imagesList.removeAt(position)
            observationImageAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }


    /**
     * Drops every per-resident dynamic row with its image adapter, comment field and purpose
     * spinner, so indices kept in commentIndex no longer point anywhere.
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
        // Staff is the default delivery choice, so the staff adapter is reloaded to match the
        // checked button.
        selectedRadioId = R.id.staff_user
        deliveryGroup.check(R.id.staff_user)
        loadStaffArrayAdapter()
        etDetails.setText("")
        locationTypeSpinner.setSelection(0)
        // Must match the spinner's first entry selected just above.
        locationType = "Inside"
        transportationR.setSelection(0)
        transportationRequiredId = null
        escortR.setSelection(0)
        escortRequiredId = null
        familyR.setSelection(0)
        familyRequiredId = null
    }


    companion object {
        @JvmStatic
        fun newInstance() = ActivityObsFragment()
    }
}
