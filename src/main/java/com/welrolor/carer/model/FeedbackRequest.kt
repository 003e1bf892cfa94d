/*
 * Carries one resident's feedback on an ordered dish as a Gson request body, with each JSON key
 * spelled exactly like its property.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is required and non-null, and the rating and dates travel as strings, so their
 * format is left to the caller.
 */
data class   FeedbackRequest(
    @SerializedName("OrderFeedbackID")
    val OrderFeedbackID: String,

    @SerializedName("FK_ResidentID")
    val FK_ResidentID: String,

    @SerializedName("FK_ResidentOrderDetailsID")
    val FK_ResidentOrderDetailsID: String,

    @SerializedName("FK_DishID")
    val FK_DishID: String,

    @SerializedName("FeedbackDetails")
    val FeedbackDetails: String,

    @SerializedName("OrderRating")
    val OrderRating: String,

    @SerializedName("CreatedBy")
    val CreatedBy: String,

    @SerializedName("CreatedDate")
    val CreatedDate: String,

    @SerializedName("ModifiedBy")
    val ModifiedBy: String,

    @SerializedName("ModifiedDate")
    val ModifiedDate: String,

    @SerializedName("IsActive")
    val IsActive: Boolean
)
