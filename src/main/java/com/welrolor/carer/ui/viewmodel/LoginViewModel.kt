/*
 * Backs the login screen by checking connectivity before each repository call and passing requests
 * to the login and version repositories, whose results reach observers through LiveData instances
 * taken over in init. The two form-check methods post LoginFormState values to a LiveData this
 * class owns. loginApiData is not called here: a caller passes it a LoginResult, and it stores the
 * bearer token and, for allowed roles, the user's details in preferences. Every request shares one
 * CompositeDisposable, which is cleared in onCleared.
 */
package com.welrolor.carer.ui.viewmodel

import android.app.Application
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.welrolor.carer.R
import com.welrolor.carer.model.AppUpdateModel
import com.welrolor.carer.model.ForgotPasswordResponse
import com.welrolor.carer.model.LoginFormState
import com.welrolor.carer.model.LoginRequest
import com.welrolor.carer.model.LoginResult
import com.welrolor.carer.model.ResetPasswordRequest
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.repositry.LoginRepo
import com.welrolor.carer.repositry.VersionRepo
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.checkInternet
import com.welrolor.carer.utils.currentAuthToken
import com.welrolor.carer.utils.startSession
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class LoginViewModel @Inject constructor(private val loginRepo : LoginRepo,
                                         private val versionRepo : VersionRepo,
                                         application: Application,
                                         private val preferences: Preferences
) : AndroidViewModel(application) {

    /**
     * These three are owned here rather than by a repository, and the screen reaches them only
     * through the getters below.
     */
    private val loginForm = MutableLiveData<LoginFormState>()
    private val loginStatus = MutableLiveData<Boolean>()
    private val internetStatus = MutableLiveData<Boolean>()

    /**
     * Each of these initial instances is replaced in init except userAccessMessage, which only
     * loginApiData posts to.
     */
    var loadingVisibility: MutableLiveData<ProgressVisibility> = MutableLiveData()
    var errorMessage: MutableLiveData<String> = MutableLiveData()
    var userAccessMessage: MutableLiveData<String> = MutableLiveData()
    var successMessage: MutableLiveData<String> = MutableLiveData()

    var loginResponse: MutableLiveData<LoginResult> = MutableLiveData()
    var forgotPasswordResponse: MutableLiveData<ForgotPasswordResponse> = MutableLiveData()

    var needToSyncCount: MutableLiveData<Int> = MutableLiveData()
    var deleteTables: MutableLiveData<Int> = MutableLiveData()

    private val mCompositeDisposable = CompositeDisposable()

    /**
     * Role IDs are strings, and membership is plain equality against user.roleID, so their order
     * in the list has no effect.
     */
    private val loginAccessRoleIds = arrayListOf("1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","17","16","19","20","30")

    var versionResponse: MutableLiveData<AppUpdateModel> = MutableLiveData()

    /**
     * Property initializers run before this block, so the repository instances replace the empty
     * ones. Values the repositories post therefore appear directly in these fields.
     */
    init {
        loadingVisibility = loginRepo.loadingVisibility
        errorMessage = loginRepo.errorMsg
        loginResponse = loginRepo.loginResponse
        forgotPasswordResponse = loginRepo.forgotPasswordResponse
        successMessage = loginRepo.successMsg
        versionResponse = versionRepo.versionResponse
        needToSyncCount = loginRepo.needToSyncCount
        deleteTables = loginRepo.deleteTables
    }

    fun getLoginForm(): MutableLiveData<LoginFormState> {
        return loginForm
    }

    fun getLoginStatus(): MutableLiveData<Boolean> {
        return loginStatus
    }

    fun getInternetStatus(): MutableLiveData<Boolean> {
        return internetStatus
    }

    /**
     * startSession runs whether or not the device is online. When offline, only internetStatus
     * changes to false and no request is sent. The stored Firebase token goes out with the
     * credentials.
     */
    fun loginWithData(username: String, password: String){
        getApplication<Application>().applicationContext.startSession()

        if (getApplication<Application>().applicationContext.checkInternet()) {
            internetStatus.value = true

            loginRepo.loginApi(LoginRequest(username, password, preferences.firebaseToken), mCompositeDisposable)
        } else {
            internetStatus.value = false
        }
    }

    fun forgotPassword(username: String) {
        getApplication<Application>().applicationContext.startSession()

        if (getApplication<Application>().applicationContext.checkInternet()) {
            internetStatus.value = true
            loginRepo.forgotPasswordApi(username, mCompositeDisposable)
        } else {
            internetStatus.value = false
        }
    }

    fun resetPassword(resetPasswordRequest: ResetPasswordRequest) {
        getApplication<Application>().applicationContext.startSession()

        if (getApplication<Application>().applicationContext.checkInternet()) {
            internetStatus.value = true
            loginRepo.resetPasswordAPI(resetPasswordRequest, mCompositeDisposable)
        } else {
            internetStatus.value = false
        }
    }

    /**
     * Example: ("", "x") posts usernameError; ("a", "") posts nothing, so the previous state
     * stays; ("a", "b") posts isDataValid.
     */
    fun loginDataChanged(username: String, password: String) {
        if (TextUtils.isEmpty(username)) {
            loginForm.value = LoginFormState(usernameError = R.string.enter_username)
        }
        if (username.isNotEmpty() && password.isNotEmpty()) {
            loginForm.value = LoginFormState(isDataValid = true)
        }
    }

    /**
     * Mirrors loginDataChanged but reports a password error. Example: ("a", "") posts
     * passwordError, while ("", "b") posts nothing.
     */
    fun passwordChanged(username: String, password: String) {
        if (TextUtils.isEmpty(password)) {
            loginForm.value = LoginFormState(passwordError = R.string.invalid_password)
        }

        if (username.isNotEmpty() && password.isNotEmpty()) {
            loginForm.value = LoginFormState(isDataValid = true)
        }
    }



    /**
     * The token is saved before the role check, so a user with a disallowed role still leaves a
     * token in preferences. Example: accessToken "abc" stores "Bearer abc" in both places, while a
     * null token stores an empty string.
     */
    fun loginApiData(loginResult: LoginResult) {
        val user = loginResult.user
        if (loginResult.accessToken != null) {
            currentAuthToken = "Bearer " + loginResult.accessToken
            preferences.auth =  "Bearer " + loginResult.accessToken
        } else {
            currentAuthToken = ""
            preferences.auth = ""
        }

        Log.d("usrid--", user.roleID)

        // Only users whose role is in the allowed list may sign in
        if (loginAccessRoleIds.contains(user.roleID)) {
            preferences.isUserLoggedIn = true
            // Posts the user's first-time flag, not a success flag, so observers get false for a
            // returning user even though the sign-in worked.
            loginStatus.value = user.ISFisrtTime

            preferences.careHomeID = user.fk_carehomeid
            // carehomeGroup is stored through toString, so a null value would be saved as the text
            // "null".
            preferences.careHomeGroupID = user.carehomeGroup.toString()
            preferences.loginUserID = user.id
            preferences.loginUserName = user.loginUserName
            preferences.userRoleID = user.roleID
            preferences.userDesignation = user.designation

            preferences.isManual = user.isManualAlert

            // Spaces in the upload path are URL-encoded
            preferences.userProfilePic = ("https://storage.example/fileimages/MyProfile/" + user.uploadPath).replace(" ", "%20")

            // The three counts are converted to strings for preferences.
            preferences.acceptCount = user.acceptNoteCount.toString()
            preferences.readCount = user.readNoteCount.toString()
            preferences.additionalNoteCount = user.additionalNoteReadCount.toString()
        }  else {
            // No preference is written in this branch, so isUserLoggedIn keeps whatever value it
            // had before.
            userAccessMessage.value = ""
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Disposes every pending repository subscription. clear, unlike dispose, leaves the
        // container usable.
        mCompositeDisposable.clear()
    }

    /** Get Version */
    fun getVersionDetails() {
        // The result arrives through versionResponse, which is the version repository's own
        // LiveData.
        getApplication<Application>().applicationContext.startSession()

        if (getApplication<Application>().applicationContext.checkInternet()) {
            internetStatus.value = true
            versionRepo.getVersionDetails(mCompositeDisposable)
        } else {
            internetStatus.value = false
        }
    }

    fun getNeedToSyncCount() {
        getApplication<Application>().applicationContext.startSession()

        if (getApplication<Application>().applicationContext.checkInternet()) {
            internetStatus.value = true

            // The count arrives through needToSyncCount, shared with loginRepo.
            loginRepo.getNeedToSyncCount(mCompositeDisposable)
        } else {
            internetStatus.value = false
        }
    }

    fun deleteAll() {
        getApplication<Application>().applicationContext.startSession()

        if (getApplication<Application>().applicationContext.checkInternet()) {
            internetStatus.value = true

            // The outcome arrives through deleteTables, shared with loginRepo.
            loginRepo.deleteAll(mCompositeDisposable)
        } else {
            internetStatus.value = false
        }
    }
}
