/*
 * Gson serializes this as a delete body with PascalCase keys: feedback ID, deleter and reason.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class DeleteFeedbackRequest(
    @SerializedName("OrderFeedbackID") val orderFeedbackID: String,
    @SerializedName("DeletedBy") val deletedBy: String,
    @SerializedName("DeleteReason") val deleteReason: String
)
