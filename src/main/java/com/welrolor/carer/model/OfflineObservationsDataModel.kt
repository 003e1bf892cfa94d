/*
 * Gson model grouping observation responses under a single date string; the response list may be
 * null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class OfflineObservationsDataModel (

    @SerializedName("date")
    val date: String,

    @SerializedName("objObservationResonseValues")
    val observationResponseList: List<OfflineObservationResonseModel>?
)
