/*
 * Gson model of one observation category and its master entries; the JSON keys are camel case
 * while the Kotlin property names differ in case.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class OfflineObservationResonseModel(
    @SerializedName("observationCategoryID")
    val observationcategoryid: String,

    @SerializedName("observationCategoryName")
    val observationcategoryname: String,

    @SerializedName("objObservationMaster")
    val observationMasterList: List<ObservationMasterList>?
)
