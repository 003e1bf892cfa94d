/*
 * Pairs timeline entries with order entries; Gson leaves either list null when its key is absent.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ObservationsRecordingResponse(
    @SerializedName("observationTimelineDtl")
    var observationTimelineDtl: ArrayList<ObservationsDataModel>?,
    @SerializedName("OrdDtl")
    var OrdDtl: ArrayList<OrdersDataModel>?
)
