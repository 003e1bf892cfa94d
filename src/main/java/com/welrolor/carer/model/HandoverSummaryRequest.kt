/*
 * Gathers a care home ID, user ID, optional Date, a flag and resident IDs as one string; Gson
 * sends ResidentsId under key ResidentIds.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class HandoverSummaryRequest (

    @SerializedName("FK_CareHomeID")
     var FK_CareHomeID: Int,

    @SerializedName("LoginUserID")
    var LoginUserID: String,

    @SerializedName("Date")
     var Date: String?,

    @SerializedName("IsMangerDashboard")
     var IsMangerDashboard: Boolean,

    @SerializedName("ResidentIds")
     var ResidentsId: String
)
