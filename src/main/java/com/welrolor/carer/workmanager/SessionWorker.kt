/*
 * Logs the user out from a background worker, and only when preferences say a user is logged in.
 * It clears the logged-in flag and opens LoginActivity as a fresh task. Then it calls the logout
 * API, but only if there is internet, so offline logouts finish locally and report success.
 */
package com.welrolor.carer.workmanager

import android.content.Context
import android.content.Intent

import androidx.work.RxWorker
import androidx.work.WorkerParameters

import com.welrolor.carer.network.ApiInterface
import com.welrolor.carer.preferences.Preferences
import com.welrolor.carer.ui.activity.LoginActivity
import com.welrolor.carer.utils.checkInternet

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class SessionWorker(
    val apiInterface: ApiInterface,
    val preferences: Preferences,
    val appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {

    private fun logOut(): Single<Result> {
        gotoLoginActivity()
        // Local logout has already happened by now. A failed API call gives Result.failure(), with
        // no retry.
        return if (checkInternet(appContext))
            apiInterface.logOut(preferences.loginUserID)
                .subscribeOn(Schedulers.io())
                .map {
                    Result.success()
                }
                .onErrorReturn {
                    Result.failure()
                }
        else Single.just(Result.success())
    }

    private fun gotoLoginActivity() {
        preferences.isUserLoggedIn = false
        val intent = Intent(appContext, LoginActivity::class.java)
        // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
        // removes the existing task's activities.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        appContext.startActivity(intent)
    }

    override fun createWork(): Single<Result> {
        // With no user logged in there is nothing to do, and the work succeeds at once.
        return if (preferences.isUserLoggedIn)
            logOut() //RxJava
        else
            Single.just(Result.success())

    }

    class Creator @Inject constructor(
        private val apiInterface: ApiInterface,
        private val preferences: Preferences
    ) :
        WorkerCreator {
        override fun create(
            appContext: Context,
            params: WorkerParameters
        ): RxWorker {
            return SessionWorker(apiInterface, preferences, appContext, params)
        }
    }


}
