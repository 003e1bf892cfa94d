/*
 * Defines the JSON body for saving a resident's feedback on an ordered dish. Gson maps each Kotlin
 * property to the key named in its SerializedName annotation.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * All properties are read-only. Only ModifiedDate and the three deletion fields accept null, so
 * every other value, including the Int rating and the IsActive flag, must be given when building a
 * request.
 */
data class OffSaveFeedbackRequest(
    @SerializedName("OrderFeedbackID") val orderFeedbackID: String,
    @SerializedName("FK_ResidentID") val fK_ResidentID: String,
    @SerializedName("FK_ResidentOrderDetailsID") val fK_ResidentOrderDetailsID: String,
    @SerializedName("FK_DishID") val fK_DishID: String,
    @SerializedName("FeedbackDetails") val feedbackDetails: String,
    @SerializedName("OrderRating") val orderRating: Int,
    @SerializedName("CreatedBy") val createdBy: String,
    @SerializedName("CreatedDate") val createdDate: String,
    @SerializedName("ModifiedBy") val modifiedBy: String,
    @SerializedName("ModifiedDate") val modifiedDate: String?,
    @SerializedName("IsActive") val isActive: Boolean,
    @SerializedName("DeleteReason") val deleteReason: String?,
    @SerializedName("DeletedBy") val deletedBy: String?,
    @SerializedName("Date") val date: String,
    @SerializedName("DeletedDate") val deletedDate: String?
)
