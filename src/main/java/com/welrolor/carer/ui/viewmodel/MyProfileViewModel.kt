/*
 * Backs the profile screen with profile actions: updating details, uploading and deleting the
 * profile picture, and loading the user, their roles and profile or picture details. init adopts
 * the repository's nine LiveData objects, so values the repository writes reach observers of this
 * class directly, and nothing is fetched until the screen calls a method. Every method calls
 * startSession, checks connectivity and sets internetStatus, so each must run on the main thread,
 * where LiveData.setValue is allowed. Only loadUserData has an offline path; the others report
 * false and skip the request.
 */
package com.welrolor.carer.ui.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.welrolor.carer.model.DeleteProfilePicRequest
import com.welrolor.carer.model.MyProfileUpdateRequest
import com.welrolor.carer.model.ProfileDetailsRequest
import com.welrolor.carer.model.ProfileDetailsResponse
import com.welrolor.carer.model.ProfilePicUploadResponse
import com.welrolor.carer.model.UserDetails
import com.welrolor.carer.model.UsersData
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.repositry.MyProfileRepo
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.startSession

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody

class MyProfileViewModel @Inject constructor(application: Application, private val preferences: Preferences,
                                             private val myProfileRepo: MyProfileRepo) : AndroidViewModel(application)
{

    /**
     * Set by every public request method: true when the repository is called, false when the
     * device is offline.
     */
    val internetStatus = MutableLiveData<Boolean>()

    /**
     * Shared by every repository call below and cleared in onCleared, which disposes any request
     * still running when the view model goes away.
     */
    private val mCompositeDisposable = CompositeDisposable()

    var loadingVisibility: MutableLiveData<ProgressVisibility> = MutableLiveData()
    var errorMsg: MutableLiveData<String> = MutableLiveData()
    var successMsg: MutableLiveData<String> = MutableLiveData()
    var deleteProfileSuccess: MutableLiveData<String> = MutableLiveData()
    var ProfileUploadSuccess: MutableLiveData<ProfilePicUploadResponse> = MutableLiveData()
    var userDataResponse: MutableLiveData<UserDetails> = MutableLiveData()
    var usersRolesResponse: MutableLiveData<List<UsersData>> = MutableLiveData()
    var profileDetailsResponse: MutableLiveData<ProfileDetailsResponse> = MutableLiveData()
    var profilePicDetailsResponse: MutableLiveData<ProfileDetailsResponse> = MutableLiveData()
    /**
     * Swaps each placeholder above for the repository's own LiveData, so a value the repository
     * posts is seen by whoever observes the matching field here.
     */
    init {

        this.loadingVisibility = this.myProfileRepo.loadingVisibility
        this.errorMsg = this.myProfileRepo.errorMsg
        this.successMsg = this.myProfileRepo.successMsg
        this.deleteProfileSuccess = this.myProfileRepo.deleteProfileSuccess
        this.ProfileUploadSuccess = this.myProfileRepo.ProfileUploadSuccess
        this.userDataResponse = this.myProfileRepo.userDataResponse
        this.usersRolesResponse = this.myProfileRepo.usersRolesResponse
        this.profileDetailsResponse = this.myProfileRepo.profileDetailsResponse
        this.profilePicDetailsResponse = this.myProfileRepo.profilePicDetailsResponse

    }


    fun myProfileUpdate(myProfileUpdateRequest: MyProfileUpdateRequest) {

        val context=getApplication<Application>().applicationContext
        startSession(context!!)

        val context1=getApplication<Application>().applicationContext

        if(context1!!.checkInternet()){

            internetStatus.value=true

            myProfileRepo.updateMyProfile(mCompositeDisposable,myProfileUpdateRequest)



        }else{

            internetStatus.value=false

        }

    }


    /**
     * Forwards the three multipart parts unchanged, handing uploadProfilePic the upload-type body
     * before the user-id body.
     */
    fun uploadImageRequest(requestUserId:RequestBody,requestUploadTypeId:RequestBody,multipartBody:MultipartBody.Part) {

        val context=getApplication<Application>().applicationContext
        startSession(context!!)

        val context1=getApplication<Application>().applicationContext

        if(context1!!.checkInternet()){

            internetStatus.value=true

            myProfileRepo.uploadProfilePic(mCompositeDisposable,requestUploadTypeId,requestUserId,multipartBody)



        }else{

            internetStatus.value=false

        }



    }


    /**
     * Online, the saved login id is converted with toInt, which throws NumberFormatException if it
     * is not a whole number. Offline, the same id goes as a string to the stored-profile lookup,
     * so this is the only method here that still reaches the repository without a connection.
     */
    fun loadUserData() {

        val context=getApplication<Application>().applicationContext
        startSession(context!!)

        val context1=getApplication<Application>().applicationContext

        if(context1!!.checkInternet()){

            internetStatus.value=true

            myProfileRepo.loadUserData(mCompositeDisposable,preferences.loginUserID.toInt())



        }else{

            internetStatus.value=false

            myProfileRepo.fetchUserProfileFromDb(mCompositeDisposable,preferences.loginUserID)

        }


    }


    /**
     * Takes the same request type as getProfileDetails but calls the repository's picture-specific
     * method.
     */
    fun getProfilePicDetails(profileDetailsRequest: ProfileDetailsRequest) {

        val context=getApplication<Application>().applicationContext
        startSession(context!!)

        val context1=getApplication<Application>().applicationContext

        if(context1!!.checkInternet()){

            internetStatus.value=true

            myProfileRepo.getProfilePicDetails(mCompositeDisposable, profileDetailsRequest)



        }else{

            internetStatus.value=false

        }


    }

    /**
     * Needs no arguments or preferences; the repository call takes only the disposable.
     */
    fun getUserRoles() {

        val context=getApplication<Application>().applicationContext
        startSession(context!!)

        val context1=getApplication<Application>().applicationContext

        if(context1!!.checkInternet()){

            internetStatus.value=true

            myProfileRepo.getUserRoles(mCompositeDisposable)



        }else{

            internetStatus.value=false

        }



    }


    fun getProfileDetails(profileDetailsRequest: ProfileDetailsRequest) {

        val context=getApplication<Application>().applicationContext
        startSession(context!!)

        val context1=getApplication<Application>().applicationContext

        if(context1!!.checkInternet()){

            internetStatus.value=true

            myProfileRepo.getProfileDetails(mCompositeDisposable, profileDetailsRequest)



        }else{

            internetStatus.value=false

        }


    }



    fun deleteProfilePic(deleteProfilePicRequest: DeleteProfilePicRequest) {

        val context=getApplication<Application>().applicationContext
        startSession(context!!)

        val context1=getApplication<Application>().applicationContext

        if(context1!!.checkInternet()){

            internetStatus.value=true

            myProfileRepo.deleteProfilePic(mCompositeDisposable, deleteProfilePicRequest)



        }else{

            internetStatus.value=false

        }


    }


    /**
     * Disposes all subscriptions added by the repository calls above, so none outlives the view
     * model.
     */
    override fun onCleared() {
        super.onCleared()

        mCompositeDisposable.clear()
    }
}
