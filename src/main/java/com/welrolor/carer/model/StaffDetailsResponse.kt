/*
 * Gson wrapper for the staff details reply, holding a status flag, a message and the staff list
 * under data.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class StaffDetailsResponse(
    @SerializedName("status")
    var status : Boolean,
    @SerializedName("data")
    var data: StaffListDetails,
    @SerializedName("message")
    var message : String

)
