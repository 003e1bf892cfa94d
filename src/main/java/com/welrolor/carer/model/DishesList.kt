package com.welrolor.carer.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity
data class DishesList(

    var isNeedToSync: Boolean,
    var syncStatus: List<String>?,
    var id: String,
    var deletedUserId: String?,
    var feedBackDeletedUserId: String?,

    @SerializedName("ResidentOrderDetailsID") @PrimaryKey val ResidentOrderDetailsID: Int,
    @SerializedName("FK_DishID") val FK_DishID: Int,
    @SerializedName("DishName") val DishName: String?,
    @SerializedName("MediaPath") val MediaPath: String?,
    @SerializedName("MediaName") val MediaName: String?,
    @SerializedName("MediaOriginalName") val MediaOriginalName: String?,
    @SerializedName("FK_DishType") val FK_DishType: Int,
    @SerializedName("ColorCode") val ColorCode: String?,
    @SerializedName("Dishallergens") val Dishallergens: String? = null,
    @SerializedName("DishType") val DishType: String?,
    @SerializedName("IsResidentFeedback") var IsResidentFeedback: Int?,
    @SerializedName("FeedbackDetails") var FeedbackDetails: String?,
    @SerializedName("FeedbackDate") var feedbackDate: String?,
    @SerializedName("OrderRating") var OrderRating: Int?,
    @SerializedName("OrderInstructions") val orderInstructions: String?,
    @SerializedName("IsActive") var isActive: Boolean?,
    @SerializedName("DeleteReason") var deleteReason: String?,
    @SerializedName("ModifiedDate") var modifiedDate: String?,
    @SerializedName("DeletedDate") var deletedDate: String?,
    @SerializedName("DeletedBy") var deletedBy: String?,
    @SerializedName("FeedbackDeletedBy") var feedbackDeletedBy: String?,
    @SerializedName("FeedbackIsActive") var feedbackIsActive: Boolean?,
    @SerializedName("FeedbackDeleteReason") var feedbackDeleteReason: String?,
    @SerializedName("FeedbackDeletedDate") var feedbackDeletedDate: String?,
    @SerializedName("OrderFeedbackID") val orderFeedbackID: String?
)
