/*
 * Runs login, forgot-password, reset-password and local database calls as RxJava streams that
 * subscribe on the io scheduler and deliver results on the Android main thread. Outcomes are
 * published through MutableLiveData fields for a caller to observe. Each public method adds its
 * subscription to the caller's CompositeDisposable, so disposing that container cancels pending
 * work. Every stream shows the progress indicator on subscribe and hides it in its success or
 * error handler. The auth token is stored in two places, currentAuthToken and preferences.auth;
 * both are set after login and emptied after a password reset or any failure.
 */
package com.welrolor.carer.repositry

import androidx.lifecycle.MutableLiveData
import com.welrolor.carer.dao.DBHelper
import com.welrolor.carer.model.ForgotPasswordResponse
import com.welrolor.carer.model.LoginRequest
import com.welrolor.carer.model.LoginResult
import com.welrolor.carer.model.ResetPasswordRequest
import com.welrolor.carer.model.Result
import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.utils.ProgressVisibility
import com.welrolor.carer.utils.currentAuthToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named

/**
 * Two ApiInterface instances are injected: the one qualified "Login" serves only the login call,
 * while the unqualified one serves forgot-password and reset-password.
 */
class LoginRepo @Inject constructor(
    @Named("Login") private val apiLoginInterface: ApiInterface,
    private val preferences: Preferences,
    private val apiInterface: ApiInterface,
    private val dbHelper: DBHelper
) {

    val loginResponse = MutableLiveData<LoginResult>()
    val loadingVisibility = MutableLiveData<ProgressVisibility>()
    val errorMsg = MutableLiveData<String>()
    val successMsg = MutableLiveData<String>()
    var forgotPasswordResponse = MutableLiveData<ForgotPasswordResponse>()
    val needToSyncCount = MutableLiveData<Int>()
    val deleteTables = MutableLiveData<Int>()


    fun loginApi(loginRequest: LoginRequest, mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(
            apiLoginInterface.login(loginRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // doOnSubscribe runs on the thread that calls loginApi, not on io, so this
                    // method must be called from the main thread because LiveData.setValue rejects
                    // other threads.
                    loadingVisibility.value =
                        ProgressVisibility.VISIBLE
                }
                .subscribe(
                    { response -> updateResponse(response) },
                    { error -> updateFailure(error) }
                )
        )
    }

    /**
     * The user name is passed through unchanged, and the whole response goes to
     * forgotPasswordResponse rather than to successMsg.
     */
    fun forgotPasswordApi(UserName: String, mCompositDisposible: CompositeDisposable) {
        mCompositDisposible.add(
            apiInterface.forgotPassword(UserName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingVisibility.value =
                        ProgressVisibility.VISIBLE
                }
                .subscribe(
                    { response -> updateForgotPassword(response) },
                    { error -> updateFailure(error) }
                )
        )
    }

    fun resetPasswordAPI(
        resetPasswordRequest: ResetPasswordRequest,
        mCompositDisposible: CompositeDisposable
    ) {
        mCompositDisposible.add(
            apiInterface.resetPassword(resetPasswordRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingVisibility.value =
                        ProgressVisibility.VISIBLE
                }
                .subscribe(
                    { response -> updateResetPassword(response) },
                    { error -> updateFailure(error) }
                )
        )
    }


    private fun updateForgotPassword(response: ForgotPasswordResponse?) {
        loadingVisibility.value = ProgressVisibility.GONE
        forgotPasswordResponse.value = response
    }

    /**
     * Only the response message is published; the payload of the Result is not read.
     */
    private fun updateResetPassword(response: Result<String>) {
        loadingVisibility.value = ProgressVisibility.GONE
        successMsg.value = response.message
        // A successful reset empties both token copies, so no earlier session token stays stored.
        currentAuthToken = ""
        preferences.auth = ""
    }

    /**
     * This is the shared error handler for all five streams, including the database ones. A failed
     * sync-count query or table deletion therefore also sets errorMsg and clears the stored token.
     * The localizedMessage it publishes may be null.
     */
    private fun updateFailure(error: Throwable) {
        loadingVisibility.value = ProgressVisibility.GONE
        errorMsg.value = error.localizedMessage
        currentAuthToken = ""
        preferences.auth = ""
    }


    private fun updateResponse(response: LoginResult) {
        loadingVisibility.value = ProgressVisibility.GONE
        loginResponse.value = response
        // Both copies get the same prefixed value. For example, an accessToken of "abc" is stored
        // as "Bearer abc" in memory and in preferences.
        currentAuthToken = "Bearer " + response.accessToken
        preferences.auth = "Bearer " + response.accessToken
    }

    /**
     * The count emitted by dbHelper goes unchanged to needToSyncCount. The indicator and error
     * handling follow the same pattern as the network calls.
     */
    fun getNeedToSyncCount(
        mCompositDisposible: CompositeDisposable
    ) {
        mCompositDisposible.add(
            dbHelper.fetchNeedToSyncCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingVisibility.value =
                        ProgressVisibility.VISIBLE
                }
                .subscribe(
                    { response -> updateNeedToSyncCountResponse(response) },
                    { error -> updateFailure(error) }
                )
        )

    }
    private fun updateNeedToSyncCountResponse(response: Int) {
        loadingVisibility.value = ProgressVisibility.GONE
        needToSyncCount.value = response
    }
    fun deleteAll(
        mCompositDisposible: CompositeDisposable
    ) {
        mCompositDisposible.add(
            dbHelper.deleteAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loadingVisibility.value =
                        ProgressVisibility.VISIBLE
                }
                .map {
                    // This map sits after observeOn, so it runs on the main thread and only once
                    // deleteAll has emitted. Preferences are therefore cleared only after a
                    // successful deletion, and the emitted count passes through untouched to
                    // deleteTables.
                    preferences.clear()
                    it
                }
                .subscribe(
                    { response -> deleteAllResponse(response) },
                    { error -> updateFailure(error) }
                )
        )

    }
    private fun deleteAllResponse(response: Int) {
        loadingVisibility.value = ProgressVisibility.GONE
        deleteTables.value = response
    }


}
