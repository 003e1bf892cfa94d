/*
 * Maps four string fields to the JSON keys Gson reads and writes when deleting a resident order
 * detail.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class OffDeleteOrderRequest(
    @SerializedName("ResidentOrderDetailsID") val residentOrderDetailsID: String,
    @SerializedName("LoggedinUserId") val loginUserId: String,
    @SerializedName("Date") val date: String,
    @SerializedName("DeleteReason") val deletedReason: String
)
