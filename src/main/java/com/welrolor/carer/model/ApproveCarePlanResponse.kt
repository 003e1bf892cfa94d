/*
 * Gson-mapped result of a care plan approval, holding a status flag, a string Data payload and a
 * message.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ApproveCarePlanResponse(
    @SerializedName("status")
    val status:Boolean,
    @SerializedName("Data")
    val Data:String,
    @SerializedName("message")
    val message : String
)
