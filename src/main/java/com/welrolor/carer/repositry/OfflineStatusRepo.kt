/*
 * Reads the number of records still awaiting sync from the local database on an IO thread and
 * publishes it on the main thread through LiveData. A progress flag and an error message are
 * published alongside the count. The caller supplies the CompositeDisposable that holds the query,
 * so disposing it cancels the read and any later update.
 */
package com.welrolor.carer.repositry

import androidx.lifecycle.MutableLiveData
import com.welrolor.carer.dao.DBHelper
import com.welrolor.carer.model.NeedToSyncCountModel
import com.welrolor.carer.utils.ProgressVisibility
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class OfflineStatusRepo @Inject constructor(private val dbHelper: DBHelper) {

        val loadingVisibility: MutableLiveData<ProgressVisibility> = MutableLiveData()
        val errorMsg: MutableLiveData<String> = MutableLiveData()
        val needToSyncCountModel: MutableLiveData<NeedToSyncCountModel> = MutableLiveData()

        /**
         * Call from the main thread: doOnSubscribe runs on the calling thread, and
         * LiveData.setValue throws anywhere else.
         */
        fun getNeedToSyncCount(mCompositDisposible: CompositeDisposable) {

            mCompositDisposible.add(dbHelper.fetchNeedToSyncCountModel()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { loadingVisibility.setValue(ProgressVisibility.VISIBLE) }
                    .subscribe(
                            { response -> updateNeedToSyncCountResponse(response) },
                            { error -> updateFailure(error) }
                    ))
        }

        /**
         * Runs on the main thread because of observeOn. A null result is published as null, so
         * observers of needToSyncCountModel must expect it.
         */
        private fun updateNeedToSyncCountResponse(response: NeedToSyncCountModel?) {
            loadingVisibility.value = ProgressVisibility.GONE
            needToSyncCountModel.value = response
        }


        /**
         * Hides the spinner and posts the error text to errorMsg; a failed count leaves the last
         * published value in place.
         */
        private fun updateFailure(error: Throwable) {
            loadingVisibility.value = ProgressVisibility.GONE
            errorMsg.value = error.message
        }

    }
