/*
 * Holds one dish entry and its feedback data as a value that Gson writes to or reads from JSON,
 * binding each property to the key in its @SerializedName rather than to its Kotlin name.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Only dishID and isFeedback are non-null; every other field may be null, and the JSON key
 * DeleteReason maps to the property deletedReason.
 */
data class OffNewDishRequest(

    @SerializedName("DishID")
    val dishID: String,

    @SerializedName("IsActive")
    val isActive: Boolean?,

    @SerializedName("DeleteReason")
    val deletedReason: String?,

    @SerializedName("Date")
    val date: String?,

    @SerializedName("DeletedUserId")
    val deletedUserId: String?,

    @SerializedName("IsFeedback")
    val isFeedback: Boolean,

    @SerializedName("FeedbackDetails")
    val feedbackDetails: String?,

    @SerializedName("OrderRating")
    val orderRating: Int?,

    @SerializedName("FeedbackDeleteReason")
    val feedbackDeleteReason: String?,

    @SerializedName("FeedbackUserId")
    val feedbackUserId: String?,

    @SerializedName("FeedbackDeletedDate")
    val feedbackDeletedDate: String?,

    @SerializedName("FeedbackCreatedDate")
    val feedbackCreatedDate: String?,

    @SerializedName("FeedbackIsActive")
    val feedbackIsActive: Boolean?
)
