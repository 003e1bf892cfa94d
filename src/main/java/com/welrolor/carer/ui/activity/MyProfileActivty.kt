/*
 * Shows and edits the signed-in user's profile and manages their profile picture, all through
 * MyProfileViewModel's LiveData. onCreate starts the loads and then registers observers that fill
 * the fields, choose the role name, react to saves, uploads and connectivity, and toggle the
 * progress bar. Picture changes move through a camera or gallery pick, then the cropper, and end
 * in a multipart upload. Each result comes back through onActivityResult and is routed by request
 * code. The changesOccured flag is set by the text watchers and cleared by a successful save or
 * any connectivity change, and the back press checks it to decide whether to ask before leaving.
 */
package com.welrolor.carer.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.welrolor.carer.R
import com.welrolor.carer.di.ViewModelFactory
import com.welrolor.carer.model.DeleteProfilePicRequest
import com.welrolor.carer.model.MyProfileUpdateRequest
import com.welrolor.carer.model.ProfileDetailsRequest
import com.welrolor.carer.model.UserDetails
import com.welrolor.carer.model.UsersData
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.viewmodel.MyProfileViewModel
import com.welrolor.carer.utils.FileUtil
import com.welrolor.carer.utils.ImageUtils
import com.welrolor.carer.utils.Permissions
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkIfNotNull
import com.theartofdev.edmodo.cropper.CropImage

import dagger.android.support.DaggerAppCompatActivity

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

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MyProfileActivty : DaggerAppCompatActivity() {
    lateinit var myprofileViewModel: MyProfileViewModel
    private lateinit var displayImageAlertDialog: AlertDialog
    lateinit var imgprofilepic: ImageView
    lateinit var tvProfileNm: TextView
    lateinit var tv_email: TextView
    lateinit var tv_firstname: TextView
    lateinit var tv_lastname: TextView
    lateinit var tv_mobilenumber: TextView
    lateinit var spinner_myprofileRole: EditText
    lateinit var tv_jobtitle: TextView
    lateinit var btn_save: Button
    lateinit var llBack: LinearLayout
    lateinit var lltv_firstname: TextInputLayout
    lateinit var lltv_lastname: TextInputLayout
    lateinit var lltv_email: TextInputLayout
    lateinit var lltv_mobilenumber: TextInputLayout
    lateinit var lltv_userrole: TextInputLayout
    lateinit var lltv_jobtitle: TextInputLayout
    /**
     * Request codes that let onActivityResult tell a camera capture from a gallery pick; the
     * cropper's result arrives under its own library code.
     */
    private val CAMERA_IMAGE_CAPTURE = 1
    private val GALLERY_IMAGE_CAPTURE = 2
    private lateinit var pickerDialog: AlertDialog
    private lateinit var exitDialog: AlertDialog
    private lateinit var deleteDialog: AlertDialog
    var careHomes = mutableListOf<Int>()
    /**
     * Set before a camera capture or on a gallery pick; the camera branch of onActivityResult
     * continues only when this is non-null.
     */
    private var imageFileName: String? = null
    /**
     * Content URI of the file the camera writes into; onActivityResult reads it back as the crop
     * source.
     */
    public var imageUri: Uri? = null
    var userDataResponse: UserDetails? = null
    var usersData = mutableListOf<UsersData>()
    /**
     * Stays -1 until user details arrive; the roles observer matches it against CareHomeRoleID to
     * choose the role name to show.
     */
    var roleId: Int = -1
    lateinit var tv_changeProfile: TextView
    lateinit var img_removeProfilePic: ImageView
    lateinit var lay_profilePic: LinearLayout
    lateinit var swipeToRefresh_myprofile: SwipeRefreshLayout
    /**
     * Set only by the text watchers while internetStatus is true; cleared after a successful save
     * and on every connectivity change; onBackPressed reads it to decide whether to confirm before
     * leaving.
     */
    var changesOccured: Boolean = false

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    public lateinit var preferences: Preferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_myprofile)
        // The view model must exist before any of the loads or observers below use it.
        myprofileViewModel = ViewModelProvider(this, viewModelFactory).get(MyProfileViewModel::class.java)
        // Views are bound before any observer is registered, because the observers write into
        // these lateinit views.
        initView()

        // Loads start before the observers are attached; LiveData hands the latest value to an
        // observer once it becomes active, so an early result is still delivered.
        myprofileViewModel.loadUserData()
        // loginUserID is parsed with toInt, which throws NumberFormatException if the stored ID is
        // not numeric.
        myprofileViewModel.getProfilePicDetails(ProfileDetailsRequest(8, preferences.loginUserID.toInt()))

        // Each user-data delivery also requests the role list. The first entry in userDetails
        // fills the fields, and the !! on data and userDetails throw if either is null.
        myprofileViewModel.userDataResponse.observe(this, Observer { data ->
            myprofileViewModel.getUserRoles()
            userDataResponse = data
            val userDetails = data!!.userDetails!!
            if (userDetails.isNotEmpty()) {
                tv_firstname.text = checkIfNotNull(userDetails[0].firstName)
                tv_lastname.text = checkIfNotNull(userDetails[0].lastName)
                tv_email.text = checkIfNotNull(userDetails[0].userName)
                tv_mobilenumber.text = checkIfNotNull(userDetails[0].mobileNumber)
                tv_jobtitle.text = checkIfNotNull(userDetails[0].jobTitle)
                // fKRoleID is required here; the roles observer uses this value to replace the
                // stored designation with the matching role name.
                roleId = userDetails[0].fKRoleID!!
            }
            // The role field is never editable. It shows the saved designation until the roles
            // observer finds a matching RoleName.
            spinner_myprofileRole.isEnabled = false
            spinner_myprofileRole.setText(preferences.userDesignation)

            val careHomesData = data.careHomes!!
            careHomes.clear()
            if (careHomesData.isNotEmpty()) {
                for (x in careHomesData) {
                    // careHomes is rebuilt on each reload, and its IDs are all sent back on save.
                    careHomes.add(x.careHomeID!!)
                }
            }

            // Each edit re-runs that field's validation, so its error appears or clears while
            // typing. On the first load the fields are filled above before these watchers exist,
            // so the initial fill neither validates nor marks a change.
            tv_firstname.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    validateFirstName()
                    if (myprofileViewModel.internetStatus.value == true) {
                        changesOccured = true
                    }
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }
            })
            tv_lastname.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    validateLastName()
                    if (myprofileViewModel.internetStatus.value == true) {
                        changesOccured = true
                    }
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }
            })
            tv_mobilenumber.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    validateMobileNumber()
                    if (myprofileViewModel.internetStatus.value == true) {
                        changesOccured = true
                    }
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }
            })

        })
        // Appends the delivered roles to usersData and shows the RoleName whose CareHomeRoleID
        // equals roleId. If several match, the last one wins; if none matches, the designation set
        // earlier stays.
        myprofileViewModel.usersRolesResponse.observe(this, Observer { usersRolesResponse ->
            if (!usersRolesResponse.isNullOrEmpty()) {
                for (data in usersRolesResponse) {
                    usersData.add(data)
                }
                spinner_myprofileRole.isEnabled = false
                for (x in usersData) {
                    if (x.CareHomeRoleID == roleId) {
                        spinner_myprofileRole.setText(x.RoleName)
                    }
                }

            }
        })
        // After a successful update, the displayed name is stored as first and last name joined by
        // one space, for example "A" and "B" give "A B". The dirty flag is cleared, and RESULT_OK
        // tells the caller the profile changed.
        myprofileViewModel.successMsg.observe(this, Observer { response ->
            Toast.makeText(this, response, Toast.LENGTH_LONG).show()
            preferences.loginUserName = "${tv_firstname.text} ${tv_lastname.text}"
            changesOccured = false
            setResult(Activity.RESULT_OK)
        })
        myprofileViewModel.ProfileUploadSuccess.observe(this, Observer { response ->
            if (response != null) {
                Toast.makeText(this, response.message, Toast.LENGTH_LONG).show()
                // The server's path is appended to the base address, and spaces are encoded so the
                // URL loads. For example, "my pic.png" becomes ".../my%20pic.png".
                val url = MY_PROFILE_PATH + response.path
                preferences.userProfilePic = url.replace(" ", "%20")

            }
            // Runs even when the response is null, and then simply reloads the picture already
            // stored in preferences.
            Glide.with(this)
                .load(preferences.userProfilePic)
                .placeholder(R.drawable.ic_profile)
                .circleCrop()
                .error(R.drawable.ic_profile)
                .into(imgprofilepic)
            setResult(Activity.RESULT_OK)

        })
        myprofileViewModel.errorMsg.observe(this, Observer { message ->
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        })

        // Any connectivity change drops the dirty flag. Being online enables editing and the
        // picture actions; being offline hides and disables them.
        myprofileViewModel.internetStatus.observe(this, Observer { isConnected ->
            changesOccured = false
            if (isConnected) {
                enableProfileScreen()
            } else {
                disableProfileScreen()
            }

        })

        // Looks the progress bar up by ID on each change; only the VISIBLE and GONE states are
        // handled.
        myprofileViewModel.loadingVisibility.observe(this, Observer {
            when (it) {
                ProgressVisibility.VISIBLE -> {
                    findViewById<ProgressBar>(R.id.progress_myProfile).visibility = View.VISIBLE
                }

                ProgressVisibility.GONE -> {
                    findViewById<ProgressBar>(R.id.progress_myProfile).visibility = View.GONE
                }
            }
        })

        // Only the first upload entry's actualFileName is used. With no entries, the stored
        // picture is cleared and the default icon is shown. Both paths report RESULT_OK.
        myprofileViewModel.profilePicDetailsResponse.observe(this, { profilePicResponse ->
            if (profilePicResponse?.uploadDetails != null && profilePicResponse.uploadDetails!!.isNotEmpty()) {
                val url = MY_PROFILE_PATH +
                        profilePicResponse.uploadDetails!![0].actualFileName
                preferences.userProfilePic = url.replace(" ", "%20")
                Glide.with(this)
                    .load(preferences.userProfilePic)
                    .placeholder(R.drawable.ic_profile)
                    .circleCrop()
                    .error(R.drawable.ic_profile)
                    .into(imgprofilepic)
                setResult(Activity.RESULT_OK)

            } else {
                preferences.userProfilePic = ""
                imgprofilepic.setImageDrawable(resources.getDrawable(R.drawable.ic_profile))
                setResult(Activity.RESULT_OK)
            }

        })
    }

    /**
     * Binds views and wires the click, save, picture and refresh listeners. The listeners only
     * reach myprofileViewModel when triggered, after onCreate has created it.
     */
    private fun initView() {

        imgprofilepic = findViewById(R.id.img_myprofile)
        llBack = findViewById(R.id.llBack)
        tvProfileNm = findViewById(R.id.tvProfileNm)
        lay_profilePic = findViewById(R.id.lay_profilePic)
        tv_changeProfile = findViewById(R.id.tv_changeProfile)
        img_removeProfilePic = findViewById(R.id.img_removeProfilePic)
        swipeToRefresh_myprofile = findViewById(R.id.swipeToRefresh_myprofile)
        tvProfileNm.text = resources.getString(R.string.updateProfile)
        llBack.setOnClickListener {
            onBackPressed()
        }
        img_removeProfilePic.setOnClickListener {
            showDeleteConfirmDialog()
        }
        imgprofilepic.setOnClickListener {

            DisplayProfilePicDialog()
        }
        tv_firstname = findViewById(R.id.text_firstname)
        tv_lastname = findViewById(R.id.text_lastname)
        tv_email = findViewById(R.id.text_email)
        tv_mobilenumber = findViewById(R.id.text_mobilenumber)
        tv_jobtitle = findViewById(R.id.text_jobTitle)
        spinner_myprofileRole = findViewById(R.id.spinner_myprofileRole)
        lltv_firstname = findViewById(R.id.lltext_firstname)
        lltv_lastname = findViewById(R.id.lltext_lastname)
        lltv_email = findViewById(R.id.lltext_email)
        lltv_mobilenumber = findViewById(R.id.lltext_mobilenumber)
        lltv_userrole = findViewById(R.id.lltext_userRole)
        lltv_jobtitle = findViewById(R.id.lltext_jobTitle)
        btn_save = findViewById(R.id.btn_save)
        btn_save.setOnClickListener {
            validateAndContinue()

        }

        // Shows the picture cached in preferences right away, with the default icon as placeholder
        // and error fallback, until fresh details arrive.
        Glide.with(this)
            .load(preferences.userProfilePic)
            .placeholder(R.drawable.ic_profile)
            .circleCrop()
            .error(R.drawable.ic_profile)
            .into(imgprofilepic)

        // The picker opens only when Permissions reports that access is granted; otherwise a toast
        // asks the user to allow it.
        tv_changeProfile.setOnClickListener {
            val per = Permissions(this)
            if (per.checkAndRequestPermissions()) {
                imagePickerTypeDialog()
            } else {
                Toast.makeText(
                    this, resources.getString(R.string.allow_premission_to_store_data),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // The refresh spinner is stopped at once because the screen's own progress bar shows the
        // reload. The same two requests as onCreate are then repeated, and the existing observers
        // handle the results.
        swipeToRefresh_myprofile.setOnRefreshListener {
            swipeToRefresh_myprofile.isRefreshing = false
            myprofileViewModel.loadUserData()
            myprofileViewModel.getProfilePicDetails(
                ProfileDetailsRequest(
                    8,
                    preferences.loginUserID.toInt()
                )
            )
        }
    }


    /**
     * Deletion takes two steps: fetch the upload details to learn masterUploadID, then delete that
     * upload. Both observers are replaced on each call so that earlier registrations do not fire
     * again.
     */
    private fun getProfileIdAndDelete() {
        myprofileViewModel.getProfileDetails(
            ProfileDetailsRequest(
                8,
                preferences.loginUserID.toInt()
            )
        )
        // Observers are registered on every delete confirmation, replacing earlier ones and
        // ignoring the value replayed at registration.
        var replaying = true
        myprofileViewModel.profileDetailsResponse.removeObservers(this)
        myprofileViewModel.profileDetailsResponse.observe(this, { profileDetailResponse ->
            if (replaying) return@observe
            // The first upload entry's masterUploadID is deleted. With no entries, the picture is
            // treated as already gone and only the local state is reset.
            if (profileDetailResponse?.uploadDetails != null && profileDetailResponse.uploadDetails!!.isNotEmpty()) {
                myprofileViewModel.deleteProfilePic(
                    DeleteProfilePicRequest(
                        preferences.loginUserID,
                        profileDetailResponse.uploadDetails!![0].masterUploadID
                    )
                )
            } else {
                preferences.userProfilePic = ""
                imgprofilepic.setImageDrawable(resources.getDrawable(R.drawable.ic_profile))
                setResult(Activity.RESULT_OK)
            }
        })
        myprofileViewModel.deleteProfileSuccess.removeObservers(this)
        // Once the delete succeeds, the cached URL is cleared and the default icon is shown.
        myprofileViewModel.deleteProfileSuccess.observe(this, { response ->
            if (replaying) return@observe
            Toast.makeText(
                this,
                getString(R.string.profilePic_deleted_successfully),
                Toast.LENGTH_LONG
            ).show()
            preferences.userProfilePic = ""
            imgprofilepic.setImageDrawable(resources.getDrawable(R.drawable.ic_profile))
            setResult(Activity.RESULT_OK)
        })
        // Cleared only after both registrations, so that only values posted after this call reach
        // the handlers.
        replaying = false
    }

    /**
     * A non-cancelable dialog showing the stored picture at large size. Only the close icon
     * dismisses it.
     */
    private fun DisplayProfilePicDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setCancelable(false)
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.display_profilepic_dialog, null, false)
        dialogBuilder.setView(dialogView)
        displayImageAlertDialog = dialogBuilder.create()
        displayImageAlertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val close_dialog = dialogView.findViewById<ImageView>(R.id.img_profilePicDialog_close)
        val dialog_profilePic = dialogView.findViewById<ImageView>(R.id.img_profilePicDialog_pic)

        close_dialog.setOnClickListener {
            displayImageAlertDialog.dismiss()
        }

        Glide.with(this)
            .load(preferences.userProfilePic)
            .placeholder(R.drawable.ic_profile_large)
            .circleCrop()
            .error(R.drawable.ic_profile_large)
            .into(dialog_profilePic)
        displayImageAlertDialog.show()

    }

    /**
     * Checks the fields in order and stops at the first failure, so only that field's error is
     * shown. Trimmed first and last names must be non-empty. The trimmed mobile number must be 11
     * to 16 characters long: 10 fails, 11 passes, 17 fails.
     */
    private fun validateAndContinue() {

        if (TextUtils.isEmpty(tv_firstname.text.trim())) {
            validateFirstName()
        } else if (TextUtils.isEmpty(tv_lastname.text.trim())) {
            validateLastName()
        } else if (tv_mobilenumber.text.trim().length < 11 || tv_mobilenumber.text.toString().trim().length > 16) {
            validateMobileNumber()
        } else {
            val myProfileUpdateRequest = MyProfileUpdateRequest(                preferences.loginUserID.toInt(),
                tv_firstname.text.toString(),
                tv_lastname.text.toString(),
                tv_email.text.toString(),
                tv_mobilenumber.text.toString(),
                userDataResponse?.userDetails?.firstOrNull()?.fKRoleID ?: return,
                tv_jobtitle.text.toString(),
                careHomes,
                preferences.loginUserID,
                preferences.loginUserID,
                true

            )
            // The view model answers through successMsg or errorMsg, which are observed in
            // onCreate.
            myprofileViewModel.myProfileUpdate(myProfileUpdateRequest)
        }
    }

    /**
     * The button listeners refer to pickerDialog, which is assigned further down. This works
     * because clicks can only happen after create() has run.
     */
    private fun imagePickerTypeDialog() {

        val dialogView = layoutInflater.inflate(R.layout.dialog_choose_camera_galley, null)
        val dialogBuilder = AlertDialog.Builder(this).setView(dialogView).setCancelable(true)
        val btnCamera = dialogView.findViewById<Button>(R.id.btnCamera)
        val btnGallery = dialogView.findViewById<Button>(R.id.btnGallery)
        val close = dialogView.findViewById<ImageView>(R.id.img_chooseCameraGallery_close)


        close.setOnClickListener {
            pickerDialog.dismiss()
        }
        btnCamera.setOnClickListener {
            pickerDialog.dismiss()
            takeCameraPicture()
        }
        btnGallery.setOnClickListener {
            pickerDialog.dismiss()
            takeGalleryPicture()
        }
        pickerDialog = dialogBuilder.create()
        pickerDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        pickerDialog.show()
    }

    /**
     * The timestamp name (14 digits plus ".png") only serves as the marker checked in
     * onActivityResult; the capture goes to the file made by setImageUri.
     */
    private fun takeCameraPicture() {
        imageFileName =
            SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
                .format(Date()) + ".png"

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        imageUri = setImageUri()
        intent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri())
        startActivityForResult(intent, CAMERA_IMAGE_CAPTURE)
    }

    /**
     * Makes sure the app's DCIM folder exists, deletes any file with the same name and creates a
     * new empty file named from the current time. It returns the FileProvider content URI for that
     * file, whose authority is the package name followed by a string resource. getUriForFile
     * throws IllegalArgumentException if the provider does not cover the path.
     */
    private fun setImageUri(): Uri {
        val file = File(
            this.getExternalFilesDir(Environment.DIRECTORY_DCIM).toString()
        )
        if (!file.exists()) {
            file.mkdirs()
        }

        val newFile = File(file, "Image-" + Calendar.getInstance().time + ".jpg")

        if (newFile.exists()) {
            newFile.delete()
        }
        newFile.createNewFile()
        val outputFileUri = FileProvider.getUriForFile(
            this, "com.welrolor.carer" + getString(R.string.file_provider_name),
            newFile
        )

        return outputFileUri
    }

    /**
     * ACTION_GET_CONTENT restricted to image types, wrapped in a chooser; the result returns under
     * GALLERY_IMAGE_CAPTURE.
     */
    private fun takeGalleryPicture() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY_IMAGE_CAPTURE)


    }

    /**
     * Builds a multipart request: the file as part "image" under its own name, plus userId and
     * moduleId as form fields. The view model sends it, and the result arrives in
     * ProfileUploadSuccess.
     */
    private fun uploadImage(imageFile: File) {
        val requestFile: RequestBody = RequestBody.create("image/*".toMediaTypeOrNull(), imageFile)
        val userId: RequestBody =
            RequestBody.create(MultipartBody.FORM, preferences.loginUserID)
        val moduleId: RequestBody =
            RequestBody.create(MultipartBody.FORM, "8")
        val body: MultipartBody.Part =
            MultipartBody.Part.createFormData("image", imageFile.name, requestFile);

        myprofileViewModel.uploadImageRequest(moduleId,userId,body)

    }

    /**
     * Camera and gallery results lead to the cropper, and the crop result leads to the upload.
     * Results that are not RESULT_OK, and gallery results without data, are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == CAMERA_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {

            if (imageFileName != null) {

                val sourceUri = imageUri
                val format = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                val date = Date()
                // Gives a name like yyyyMMdd_HHmmss followed by "_.png", resolved to a path
                // through ImageUtils.filePath.
                val sharablePath = "${(format.format(date))}_${".png"}"
                val destinationUri = Uri.fromFile(
                    File(
                        ImageUtils.filePath(
                            this,
                            sharablePath
                        )
                    )
                )
                launchPhotoEditor(sourceUri, destinationUri)
            }
        } else if (requestCode == GALLERY_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK && data != null) {
            // Any failure while reading or copying the pick is printed and swallowed, so the user
            // gets no message.
            try {
                val uri = data.data
                val format = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                val date = Date()
                imageFileName =
                    "${(format.format(date))}_${".png"}"

                val imageFile = FileUtil.from(this, uri)

                // Compress is a suspend call, so the cropper is only launched after compression
                // has finished.
                GlobalScope.launch {
                    val compressedImageFile = Compressor.compress(this@MyProfileActivty, imageFile, Dispatchers.Main)
                    launchPhotoEditor(uri, Uri.fromFile(compressedImageFile))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && data != null) {
            // On RESULT_OK the cropped file at result.uri is uploaded. On the cropper's error code
            // its exception is printed. Cancels fall through with no action.
            val result = CropImage.getActivityResult(data)
            when (resultCode) {
                Activity.RESULT_OK -> {
                    try {
                        val ImageUrl =
                            File(
                                result.uri.path!!
                            )
                        uploadImage(ImageUrl)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
                    result.error.printStackTrace()
                }
            }
        }
    }

    /**
     * Opens the cropper with auto zoom and output quality 90. Its result comes back to
     * onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private fun launchPhotoEditor(sourceUri: Uri?, destinationUri: Uri) {
        CropImage.activity(sourceUri)
            .setActivityTitle("")
            .setCropMenuCropButtonTitle("Done")
            .setOutputCompressQuality(90)
            .setAutoZoomEnabled(true)
            .start(this)
    }


    /**
     * Looks the views up by ID on every call; these are the same views bound to tv_firstname and
     * lltv_firstname. Error space is enabled only while the field is empty.
     */
    internal fun validateFirstName() {

        if (findViewById<TextInputEditText>(R.id.text_firstname).text == null || findViewById<TextInputEditText>(
                R.id.text_firstname
            ).text!!.isEmpty()
        ) {
            findViewById<TextInputLayout>(R.id.lltext_firstname).isErrorEnabled = true
            findViewById<TextInputLayout>(R.id.lltext_firstname).error =
                resources.getString(R.string.enter_fname)
        } else {

            findViewById<TextInputLayout>(R.id.lltext_firstname).error = null
            findViewById<TextInputLayout>(R.id.lltext_firstname).isErrorEnabled = false
        }
    }

    /**
     * Same pattern as validateFirstName, applied to the last-name views.
     */
    internal fun validateLastName() {

        if (findViewById<TextInputEditText>(R.id.text_lastname).text == null ||
            findViewById<TextInputEditText>(R.id.text_lastname).text!!.isEmpty()
        ) {
            findViewById<TextInputLayout>(R.id.lltext_lastname).isErrorEnabled = true
            findViewById<TextInputLayout>(R.id.lltext_lastname).error =
                resources.getString(R.string.enter_lname)

        } else {
            findViewById<TextInputLayout>(R.id.lltext_lastname).error = null
            findViewById<TextInputLayout>(R.id.lltext_lastname).isErrorEnabled = false
        }
    }


    /**
     * Uses the same 11 to 16 character range as validateAndContinue, so the two must be changed
     * together.
     */
    internal fun validateMobileNumber() {
        if (tv_mobilenumber.text.toString().trim().length < 11 || tv_mobilenumber.text.toString()
                .trim().length > 16
        ) {
            lltv_mobilenumber.isErrorEnabled = true
            lltv_mobilenumber.error = resources.getString(R.string.enter_mobilenum)
        } else {
            lltv_mobilenumber.error = null
            lltv_mobilenumber.isErrorEnabled = false
        }
    }

    /**
     * Fails when the job title is null or empty, and clears the error otherwise.
     */
    fun validateJobTitle() {
        if (tv_jobtitle.text == null || tv_jobtitle.text.length == 0) {
            lltv_jobtitle.isErrorEnabled = true
            lltv_jobtitle.error = resources.getString(R.string.enter_jobtitle)
        } else {
            lltv_jobtitle.error = null
            lltv_jobtitle.isErrorEnabled = false
        }
    }


    /**
     * With unsaved edits a confirmation is shown; otherwise the activity finishes directly.
     */
    override fun onBackPressed() {
        if (changesOccured)
            showExitConfirmDialog()
        else finish()
    }

    /**
     * Non-cancelable. Yes discards the edits and finishes; No and the close icon only dismiss the
     * dialog.
     */
    private fun showExitConfirmDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setCancelable(false)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_cancel_changes, null, false)
        dialogBuilder.setView(dialogView)
        exitDialog = dialogBuilder.create()
        exitDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        exitDialog.show()
        val closeDialog =
            dialogView.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)

        val yes_dialog =
            dialogView.findViewById<AppCompatButton>(R.id.btnYes)
        val no_dialog =
            dialogView.findViewById<AppCompatButton>(R.id.btnNo)
        no_dialog.setOnClickListener {
            exitDialog.dismiss()
        }
        closeDialog.setOnClickListener {
            exitDialog.dismiss()
        }

        yes_dialog.setOnClickListener {
            exitDialog.dismiss()
            finish()
        }
    }

    /**
     * Reuses the cancel-changes layout with its text replaced. Only Yes starts the deletion in
     * getProfileIdAndDelete.
     */
    private fun showDeleteConfirmDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setCancelable(false)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_cancel_changes, null, false)
        dialogBuilder.setView(dialogView)
        deleteDialog = dialogBuilder.create()
        deleteDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        deleteDialog.show()
        val textDialog = dialogView.findViewById<TextView>(R.id.text_dialog_name)
        val closeDialog = dialogView.findViewById<ImageView>(R.id.img_CancelChangesDialog_close)
        val yes_dialog = dialogView.findViewById<AppCompatButton>(R.id.btnYes)
        val no_dialog = dialogView.findViewById<AppCompatButton>(R.id.btnNo)
        textDialog.setText(R.string.areYouSureToDelete)
        no_dialog.setOnClickListener {
            deleteDialog.dismiss()
        }
        closeDialog.setOnClickListener {
            deleteDialog.dismiss()
        }

        yes_dialog.setOnClickListener {
            deleteDialog.dismiss()
            getProfileIdAndDelete()
        }
    }
    /**
     * Mirror of disableProfileScreen. Email and role are not touched here; the role field is
     * disabled in the observers.
     */
    private fun enableProfileScreen(){
        img_removeProfilePic.visibility=View.VISIBLE
        tv_changeProfile.visibility = View.VISIBLE
        tv_firstname.isEnabled=true
        tv_lastname.isEnabled=true
        tv_mobilenumber.isEnabled=true
        tv_jobtitle.isEnabled=true
        btn_save.visibility =View.VISIBLE
    }
    private fun disableProfileScreen(){
        img_removeProfilePic.visibility=View.GONE
        tv_changeProfile.visibility = View.GONE
        tv_firstname.isEnabled=false
        tv_lastname.isEnabled=false
        tv_mobilenumber.isEnabled=false
        tv_jobtitle.isEnabled=false
        btn_save.visibility =View.GONE
    }

    /**
     * Holds the base address that both the upload and the details observers prefix to
     * server-returned file names.
     */
    companion object {
        // Base address of the stored profile pictures
        private const val MY_PROFILE_PATH = "https://storage.example/fileimages/MyProfile/"
    }

}
