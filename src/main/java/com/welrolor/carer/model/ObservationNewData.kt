/*
 * Gson envelope for an observations reply: status code, success flag, message, error text and a
 * list of ObservationsDataModel.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ObservationNewData(

    @SerializedName("statusCode")
    var statusCode : Int? = null,

    @SerializedName("success")
    var success: Boolean? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("data")
    var data: ArrayList<ObservationsDataModel> = arrayListOf(),

    @SerializedName("error")
    var error: String? = null

    )
