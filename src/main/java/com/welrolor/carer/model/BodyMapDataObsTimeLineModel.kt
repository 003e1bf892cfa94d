/*
 * Wraps a body map observation timeline reply from the JSON keys status, data and message, with
 * data defaulting to an empty list.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class BodyMapDataObsTimeLineModel(
    @SerializedName("status")
    var status: Boolean? = null,
    @SerializedName("data")
    var data: ArrayList<BodyMapObsTimeLineData> = arrayListOf(),
    @SerializedName("message")
    var message: String? = null
)
