package com.welrolor.carer.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import androidx.room.ColumnInfo

/**
 * Gson maps each field by its SerializedName, so the JSON keys must match exactly, including the
 * spelling of ActionTakenDatTime. Only AlertID is non-null; every other field may be absent or
 * null in the payload. isCleared and isResolved are var so the alert can be marked in place after
 * it is handled.
 */
@Entity
data class NotificationAlert(
    @SerializedName("AlertID")
    @PrimaryKey @ColumnInfo(name = "AlertID") val alertID: Int,
    @SerializedName("AlertType")
    val AlertType: Int?,
    @SerializedName("FK_MasterAlertID")
    val FK_MasterAlertID: Int?,
    @SerializedName("AlertModule")
    @ColumnInfo(name = "AlertModule") val alertModule: String?,
    @SerializedName("AlertTrigger")
    val AlertTrigger: String?,
    @SerializedName("AlertTitle")
    @ColumnInfo(name = "AlertTitle") val alertTitle: String?,
    @SerializedName("AlertText")
    @ColumnInfo(name = "AlertText") val alertText: String?,
    @SerializedName("ActionTimeLimit")
    @ColumnInfo(name = "ActionTimeLimit") val actionTimeLimit: String?,
    @SerializedName("ActionTakenDatTime")
    val ActionTakenDatTime: String?,
    @SerializedName("ActionTakenBy_UserID")
    val ActionTakenBy_UserID: String?,
    @SerializedName("IsEscalated")
    val IsEscalated: Boolean?,
    @SerializedName("IsActionTaken")
    val IsActionTaken: Boolean?,
    @SerializedName("IsActive")
    val IsActive: Boolean?,
    @SerializedName("IsCleared")
    @ColumnInfo(name = "IsCleared") var isCleared: Boolean?,
    @SerializedName("IsResolved")
    @ColumnInfo(name = "IsResolved") var isResolved: Boolean?,
    @SerializedName("CreatedDate")
    @ColumnInfo(name = "CreatedDate") val createdDate: String?,
    @SerializedName("UploadPath")
    val UploadPath: String?,
    @SerializedName("ActualFilename")
    val ActualFilename: String?,
    @SerializedName("SentBy")
    @ColumnInfo(name = "SentBy") val sentBy: String?
)
