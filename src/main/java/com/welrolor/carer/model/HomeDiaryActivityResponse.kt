/*
 * Gson-mapped reply holding a status flag, an activity ID and a message, each null when absent
 * from the JSON.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class HomeDiaryActivityResponse(

    @SerializedName("status"      ) var status      : Boolean? = null,
    @SerializedName("activitesID"        ) var activitesID        : Int?     = null,
    @SerializedName("message"     ) var message     : String?  = null

)
