/*
 * Wraps a body map observation history reply, holding a nullable status and a data list that
 * defaults to empty.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class BodyMapObsHistoryModel(
    @SerializedName("status")
    var status: Boolean? = null,
    @SerializedName("data")
    var data: ArrayList<BodyMapObsHistoryData> = arrayListOf()
)
