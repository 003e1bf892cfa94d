package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Request model for deleting feedback
 */
data class OffDeleteFeedbackRequest(
    @SerializedName("OrderFeedbackID")
    val orderFeedbackID: String,
    
    @SerializedName("DeletedBy")
    val deletedBy: String,
    
    @SerializedName("Date")
    val date: String,

    @SerializedName("DeleteReason")
    val deletedReason: String

)
