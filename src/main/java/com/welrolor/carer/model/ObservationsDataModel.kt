/*
 * Holds one dated timeline entry with the response values recorded for it.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * The list's JSON key must match objObservationResonseValues exactly.
 */
data class ObservationsDataModel(
    @SerializedName("date")
    val date: String?,
    @SerializedName("objObservationResonseValues")
    val observationResponseList: List<ObservationResonseModel>?,
) : ObservationsRecordingDataModel()
