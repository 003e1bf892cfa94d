/*
 * Runs the user-profile network and database calls with RxJava and reports each outcome through
 * the LiveData fields below. Each public method takes the caller's CompositeDisposable and runs
 * its call on the io scheduler. It then switches to the main thread so handlers can set LiveData
 * values directly, shows the shared loader on subscribe, and routes the result to a private
 * handler. Each handler hides the loader, then posts either the payload to its own LiveData or the
 * message to errorMsg. loadUserData chains a database save after a good fetch, and
 * fetchUserProfileFromDb reads saved rows back into the same userDataResponse.
 */
package com.welrolor.carer.repositry

import androidx.lifecycle.MutableLiveData
import com.welrolor.carer.dao.DBHelper
import com.welrolor.carer.model.DeleteProfilePicRequest
import com.welrolor.carer.model.MyProfileUpdateRequest
import com.welrolor.carer.model.ProfileDetailsRequest
import com.welrolor.carer.model.ProfileDetailsResponse
import com.welrolor.carer.model.ProfilePicUploadResponse
import com.welrolor.carer.model.Result
import com.welrolor.carer.model.UserDataResponse
import com.welrolor.carer.model.UserDetails
import com.welrolor.carer.model.UserRolesResponse
import com.welrolor.carer.model.UsersData
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.utils.ProgressVisibility
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Beyond its two injected dependencies, the repo keeps state only in the LiveData fields. Those
 * fields keep their last value across calls, so a new observer receives the most recent result.
 */
class MyProfileRepo @Inject constructor(
    private val apiInterface: ApiInterface,
    private val dbHelper: DBHelper
) {

    // Loading state
    val loadingVisibility = MutableLiveData<ProgressVisibility>()
    /**
     * Receives server messages when status is false and localizedMessage from thrown errors. It
     * can therefore be set to null when an exception carries no message.
     */
    val errorMsg = MutableLiveData<String>()
    /**
     * Set only by updateMyProfile's handler, and it holds the server's message rather than any
     * data.
     */
    val successMsg = MutableLiveData<String>()
    /**
     * Holds the server's message text after a successful delete, not a data object.
     */
    val deleteProfileSuccess = MutableLiveData<String>()
    /**
     * Receives the whole upload response, and only when its success flag is true.
     */
    val ProfileUploadSuccess: MutableLiveData<ProfilePicUploadResponse> =
        MutableLiveData<ProfilePicUploadResponse>()
    /**
     * Fed both by the network fetch in loadUserData and by the database read in
     * fetchUserProfileFromDb, so observers cannot tell which source produced a value.
     */
    val userDataResponse = MutableLiveData<UserDetails>()
    val usersRolesResponse = MutableLiveData<List<UsersData>>()
    val profileDetailsResponse = MutableLiveData<ProfileDetailsResponse>()
    /**
     * Both this field and profileDetailsResponse are filled from the same getProfileDetails
     * endpoint. Keeping them separate lets observers tell a picture request from a details
     * request.
     */
    val profilePicDetailsResponse = MutableLiveData<ProfileDetailsResponse>()

    fun updateMyProfile(
        mCompositDisposible: CompositeDisposable,
        myProfileUpdateRequest: MyProfileUpdateRequest
    ) {
        // observeOn(mainThread) must come before subscribe, because the handlers assign
        // LiveData.value, which has to happen on the main thread.
        mCompositDisposible.add(apiInterface.updateUser(myProfileUpdateRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { result -> updateRepsonse(result) },
                { error -> updateFailure(error) }
            ))
    }

    fun uploadProfilePic(
        mCompositDisposible: CompositeDisposable,
        requestUserId: RequestBody,
        requestUploadTypeId: RequestBody,
        multipartBody: MultipartBody.Part
    ) {
        // The API call receives the upload type first and the user id second, the reverse of this
        // method's parameter order.
        mCompositDisposible.add(apiInterface.uploadProfilePic(requestUploadTypeId,requestUserId,multipartBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { response -> updateProfilePicRepsonse(response) },
                { error -> updateFailure(error) }
            ))
    }

    /**
     * This is one of two handlers with this name. Kotlin picks it by parameter type, so
     * uploadProfilePic's ProfilePicUploadResponse lands here and getProfilePicDetails' Result
     * lands in the other.
     */
    private fun updateProfilePicRepsonse(response: ProfilePicUploadResponse) {
        loadingVisibility.value = ProgressVisibility.GONE
        if(response.success) {
            ProfileUploadSuccess.value = response
        } else {
            errorMsg.value = response.message
        }
    }

    fun getUserRoles(
        mCompositDisposible: CompositeDisposable
    ) {
        mCompositDisposible.add(apiInterface.getroles()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { response -> updateUsersResponse(response) },
                { error -> updateFailure(error) }
            ))
    }

    fun getProfileDetails(
        mCompositDisposible: CompositeDisposable,
        profileDetailsRequest: ProfileDetailsRequest
    ) {
        mCompositDisposible.add(apiInterface.getProfileDetails(profileDetailsRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { result -> updateProfileRepsonse(result) },
                { error -> updateFailure(error) }
            ))
    }

    fun getProfilePicDetails(
        mCompositDisposible: CompositeDisposable,
        profileDetailsRequest: ProfileDetailsRequest
    ) {
        // This is the same request as getProfileDetails. Only the handler overload differs, and it
        // posts to profilePicDetailsResponse instead.
        mCompositDisposible.add(apiInterface.getProfileDetails(profileDetailsRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { result -> updateProfilePicRepsonse(result) },
                { error -> updateFailure(error) }
            ))
    }

    fun deleteProfilePic(
        mCompositDisposible: CompositeDisposable,
        deleteProfilePicRequest: DeleteProfilePicRequest) {

        mCompositDisposible.add(apiInterface.deleteProfilePic(deleteProfilePicRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { result -> updateDeleteProfileRepsonse(result) },
                { error -> updateFailure(error) }
            ))

    }

    private fun updateProfileRepsonse(response: Result<ProfileDetailsResponse>) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            profileDetailsResponse.value = response.data
        } else {
            errorMsg.value = response.message
        }
    }

    private fun updateProfilePicRepsonse(response: Result<ProfileDetailsResponse>) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response.status) {
            profilePicDetailsResponse.value = response.data
        } else {
            errorMsg.value = response.message
        }
    }


    /**
     * When status is false, only the loader is hidden; nothing is posted to errorMsg or
     * usersRolesResponse.
     */
    private fun updateUsersResponse(response: UserRolesResponse?) {
        loadingVisibility.value = ProgressVisibility.GONE
        if (response!!.status) {
            usersRolesResponse.value = response.users
        }
    }

    /**
     * The same disposable is passed on to the database save, so disposing it also cancels a save
     * that is still pending.
     */
    fun loadUserData(mCompositDisposible: CompositeDisposable, userId: Int) {
        mCompositDisposible.add(apiInterface.getUserDetails(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { response -> updateUserDataRepsonse(mCompositDisposible, response, userId) },
                { error -> updateUserDataFailure(error) }
            ))
    }

    private fun updateDeleteProfileRepsonse(response: Result<String>) {
        loadingVisibility.value = ProgressVisibility.GONE
        if(response.status) {
            deleteProfileSuccess.value = response.message
        } else {
            errorMsg.value = response.message
        }
    }

    private fun updateRepsonse(response: Result<String>) {
        loadingVisibility.value = ProgressVisibility.GONE
        if(response.status) {
            successMsg.value = response.message
        } else {
            errorMsg.value = response.message
        }
    }

    /**
     * Network and database failures hide the loader and post the error text to errorMsg, like
     * updateUserDataFailure.
     */
    private fun updateFailure(error: Throwable) {
        loadingVisibility.value = ProgressVisibility.GONE
        errorMsg.value = error.localizedMessage
    }

    private fun updateUserDataRepsonse(
        mCompositDisposible: CompositeDisposable,
        response: UserDataResponse,
        userId: Int
    ) {
        loadingVisibility.value = ProgressVisibility.GONE
        // Both a true status and non-null details are needed. With either one missing, the server
        // message goes to errorMsg and nothing is saved.
        if (response.status!! && response.userDetails != null) {
            userDataResponse.value = response.userDetails
            // This gives the stored copy the requested id as text, for example 42 becomes "42".
            // The object was already posted one line above, so observers notified then saw it
            // before this change.
            response.userDetails!!.userId = userId.toString()

            //save user profile in db
            saveUserProfileInDb(mCompositDisposible, response.userDetails!!)

        } else {
            errorMsg.value = response.message
        }
    }

    /**
     * This matches updateFailure, but it takes a nullable Throwable and is used only by
     * loadUserData.
     */
    private fun updateUserDataFailure(error: Throwable?) {
        loadingVisibility.value = ProgressVisibility.GONE
        errorMsg.value = error!!.localizedMessage
    }

    private fun saveUserProfileInDb(
        mCompositeDisposable: CompositeDisposable,
        userDetails: UserDetails
    ) {
        // This runs after the fetch handler has hidden the loader, so the loader reappears for the
        // write. A write failure goes to updateFailure and posts to errorMsg.
        mCompositeDisposable.add(dbHelper.saveUserProfileInDb(userDetails)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { response -> updateSaveInDbResponse(response) },
                { error -> updateFailure(error) }
            ))
    }

    /**
     * The Int from the save is not read; completing the write only hides the loader again.
     */
    private fun updateSaveInDbResponse(response: Int) {
        loadingVisibility.value = ProgressVisibility.GONE
    }

    fun fetchUserProfileFromDb(mCompositeDisposable: CompositeDisposable, userId: String) {
        mCompositeDisposable.add(dbHelper.fetchUserDetails(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingVisibility.value = ProgressVisibility.VISIBLE }
            .subscribe(
                { response -> updateUserProfileFromDbResponse(response) },
                { error -> updateFailure(error) }
            ))
    }

    private fun updateUserProfileFromDbResponse(response: List<UserDetails>?) {
        loadingVisibility.value = ProgressVisibility.GONE
        // A null or empty list leaves userDataResponse unchanged. When several rows match, only
        // the first one is posted.
        if (response != null && response.isNotEmpty()) {
            userDataResponse.value = response[0]
        }
    }

}
