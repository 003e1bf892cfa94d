/*
 * Holds one dish order record, with its feedback, deletion and sync fields, as a single type that
 * Gson reads from JSON and Room stores as a table row. Each @SerializedName sets the JSON key and
 * each @ColumnInfo sets the column name, so a Kotlin property can be renamed without changing
 * either. Properties with neither annotation fall back to their own name for that side.
 */
package com.welrolor.carer.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import androidx.room.ColumnInfo

/**
 * Room keys rows on residentOrderDetailsID, so inserting a second record with the same value
 * causes a primary-key conflict, and the DAO's conflict strategy decides the outcome. Only
 * dishallergens has a default, so every other constructor argument must be passed. As a data
 * class, its equality and copy() cover all of these arguments.
 */
@Entity
data class DishesList(

    @SerializedName("isNeedToSync") @ColumnInfo(name = "isNeedToSync") var needToSync: Boolean,
    var syncStatus: List<String>?,
    var id: String,
    var deletedUserId: String?,
    var feedBackDeletedUserId: String?,

    @SerializedName("ResidentOrderDetailsID") @PrimaryKey @ColumnInfo(name = "ResidentOrderDetailsID") val residentOrderDetailsID: Int,
    @SerializedName("FK_DishID") val FK_DishID: Int,
    @SerializedName("DishName") @ColumnInfo(name = "DishName") val dishName: String?,
    @SerializedName("MediaPath") @ColumnInfo(name = "MediaPath") val mediaPath: String?,
    @SerializedName("MediaName") @ColumnInfo(name = "MediaName") val mediaName: String?,
    @SerializedName("MediaOriginalName") @ColumnInfo(name = "MediaOriginalName") val mediaOriginalName: String?,
    @SerializedName("FK_DishType") val FK_DishType: Int,
    @SerializedName("ColorCode") @ColumnInfo(name = "ColorCode") val colorCode: String?,
    @SerializedName("Dishallergens") @ColumnInfo(name = "Dishallergens") val dishallergens: String? = null,
    @SerializedName("DishType") @ColumnInfo(name = "DishType") val dishType: String?,
    @SerializedName("IsResidentFeedback") @ColumnInfo(name = "IsResidentFeedback") var isResidentFeedback: Int?,
    @SerializedName("FeedbackDetails") @ColumnInfo(name = "FeedbackDetails") var feedbackDetails: String?,
    @SerializedName("FeedbackDate") var feedbackDate: String?,
    @SerializedName("OrderRating") @ColumnInfo(name = "OrderRating") var orderRating: Int?,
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
