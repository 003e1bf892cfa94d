/*
 * Wraps a response holding a status flag, a message and a list of ActivitiesData entries, which
 * defaults to empty.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class Activities15DayModel(

    @SerializedName("status")
    var status: Boolean? = null,

    @SerializedName("data")
    var data: ArrayList<ActivitiesData> = arrayListOf(),

    @SerializedName("message")
    var message: String? = null

)
