/*
 * Gson-mapped reply carrying a status flag, a message and a list of Event items under data.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class HomeDiaryResponse(
    @SerializedName("status")
    var status: Boolean,

    @SerializedName("data")
    var data: ArrayList<Event>,

    @SerializedName("message")
    var message: String,
)
