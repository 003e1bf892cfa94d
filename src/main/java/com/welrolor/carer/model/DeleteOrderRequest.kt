/*
 * Delete body whose keys Gson writes as ResidentOrderDetailsID, DeleteReason and LoggedinUserId;
 * all three are String.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class DeleteOrderRequest(
    @SerializedName("ResidentOrderDetailsID") val residentOrderDetailsID: String,
    @SerializedName("DeleteReason") val deleteReason: String,
    @SerializedName("LoggedinUserId") val loggedinUserId: String
)
