package com.welrolor.carer.ui.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.FileProvider
import com.welrolor.carer.R
import com.welrolor.carer.ui.adapter.ObservationActivityImagesAdapter
import com.welrolor.carer.ui.adapter.ObservationsImagesAdapter
import com.welrolor.carer.ui.adapter.ResidentAdapterV2
import com.welrolor.carer.ui.adapter.StaffAdapter
import com.welrolor.carer.utils.FileUtil
import com.welrolor.carer.utils.ImageUtils
import com.theartofdev.edmodo.cropper.CropImage
import dagger.android.HasAndroidInjector
import dagger.android.support.DaggerDialogFragment
import id.zelory.compressor.Compressor
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ActivityObsFragment1: DaggerDialogFragment(), HasAndroidInjector, ObservationsImagesAdapter.clickListner{

    lateinit var activityDate: TextView
    lateinit var startHourSpinner: AppCompatSpinner
    lateinit var startMinSpinner: AppCompatSpinner
    lateinit var tvResidents: TextView
    lateinit var location: TextView
    lateinit var etDetails: EditText

    private var startHour: String? = null
    private var startMin: String? = null

    var staffIds: String? = null

    private var contactIds: String? = null

    private var residentArrayAdapter: ResidentAdapterV2? = null

    var observationImageAdapter: ObservationsImagesAdapter? = null

    var checkDateFormat: String = ""
    private var ActivitesDate: String? = null


    private var selectedRadioId:Int ?=null


    lateinit var deliveryGroup:RadioGroup

    var  usersAssignedIds: String ?=""

    var arrayAdapter: StaffAdapter? = null

    private var imageFileName :String ?= null
    var imageUri: Uri? = null


    var imagesList = mutableListOf<String>()

    var commentIndex :Int ?=null


    private var obsActivityImageAdapter = mutableListOf<ObservationActivityImagesAdapter>()
    lateinit var  locationTypeSpinner: AppCompatSpinner

    private lateinit var transportationR:AppCompatSpinner
    private var transportationRequiredId: Int? = null

    private lateinit var escortR:AppCompatSpinner
    private var escortRequiredId: Int? = null
    private lateinit var familyR:AppCompatSpinner
    private var familyRequiredId: Int? = null


    private var commentResidentVText = mutableListOf<EditText>()

    private var purposeValues = mutableListOf<AppCompatSpinner>()

    private lateinit var llDynamicInputs:LinearLayoutCompat

    private var locationType: String = "Inside"

    private lateinit var activityName: TextView

    private fun takeCameraPicture() {
        imageFileName = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date()) + ".png"
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        imageUri = setImageUri()
        intent.putExtra("output", setImageUri())
        startActivityForResult(intent, 1)
    }

    // Creates an empty image file in the app's DCIM folder and returns its FileProvider uri
    private fun setImageUri(): Uri {
        val directory = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_DCIM).toString())
        directory.mkdirs()
        val imageFile = File(directory, "Image-" + Calendar.getInstance().time + ".jpg")
        if (imageFile.exists()) {
            imageFile.delete()
        }
        imageFile.createNewFile()
        val uriForFile = FileProvider.getUriForFile(
                requireContext(),
                "com.welrolor.carer" + getString(R.string.file_provider_name),
                imageFile)
        return uriForFile!!
    }

    private fun takeGalleryPicture() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = "android.intent.action.GET_CONTENT"
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2)
    }

    // Adds the image to the main list when no comment is selected, and to the selected comment's adapter otherwise
    private fun uploadImage(imageUri: String?) {
        if (imageUri != null) {
            if (commentIndex == null) {
                imagesList.add(imageUri)
                observationImageAdapter!!.notifyDataSetChanged()
            }
            if (obsActivityImageAdapter.isNotEmpty()) {
                if (commentIndex != null) {
                    obsActivityImageAdapter[commentIndex!!].addImage(imageUri)
                    obsActivityImageAdapter[commentIndex!!].notifyDataSetChanged()
                }
            }
        }
    }

   override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (imageFileName != null) {
                        val date = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                        val destinationName = "${date}_.png"
                        val destinationUri = Uri.fromFile(File(ImageUtils.filePath(activity, destinationName)))
                        launchPhotoEditor(imageUri, destinationUri)
                    }
                }
            }

            2 -> {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        if (data != null) {
                            val imageGalleryUri: Uri? = data.data
                            val date = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                            imageFileName = "${date}_.png"
                            val actualImage = FileUtil.from(requireContext(), imageGalleryUri)
                            GlobalScope.launch {
                                val compressedImage =
                                        Compressor.compress(requireContext(), actualImage, Dispatchers.Main)
                                val destinationUri = Uri.fromFile(compressedImage)
                                launchPhotoEditor(imageGalleryUri, destinationUri)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                data?.let {
                    Log.e("CropResponseCalled", "$requestCode, $resultCode")
                    val result = CropImage.getActivityResult(data)
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            try {
                                uploadImage(result.uri.path)
                                Log.e("Got ImageURL", result.uri.path.toString())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
                            val error = result.error
                            error.printStackTrace()
                        }
                    }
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
    private fun resetAll(){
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
        etDetails.setText("");
        locationTypeSpinner.setSelection(0)
        locationType = "Inside"

        transportationR.setSelection(0)
        transportationRequiredId = null
        escortR.setSelection(0)
        escortRequiredId = null
        familyR.setSelection(0)
        familyRequiredId = null

    }


    companion object{
        @JvmStatic
        fun newInstance(existingUser:String?): ActivityObsFragment1 {
            val  fragment = ActivityObsFragment1()
            val bundle = Bundle()
            bundle.putString("users",existingUser)
            fragment.arguments = bundle
            return  fragment
        }
    }

}
