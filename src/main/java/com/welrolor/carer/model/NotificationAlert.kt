package com.welrolor.carer.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Gson maps each field by its SerializedName, so the JSON keys must match exactly, including the
 * spelling of ActionTakenDatTime. Only AlertID is non-null; every other field may be absent or
 * null in the payload. IsCleared and IsResolved are var so the alert can be marked in place after
 * it is handled.
 */
@Entity
data class NotificationAlert(
    @SerializedName("AlertID")
    @PrimaryKey val AlertID: Int,
    @SerializedName("AlertType")
    val AlertType: Int?,
    @SerializedName("FK_MasterAlertID")
    val FK_MasterAlertID: Int?,
    @SerializedName("AlertModule")
    val AlertModule: String?,
    @SerializedName("AlertTrigger")
    val AlertTrigger: String?,
    @SerializedName("AlertTitle")
    val AlertTitle: String?,
    @SerializedName("AlertText")
    val AlertText: String?,
    @SerializedName("ActionTimeLimit")
    val ActionTimeLimit: String?,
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
    var IsCleared: Boolean?,
    @SerializedName("IsResolved")
    var IsResolved: Boolean?,
    @SerializedName("CreatedDate")
    val CreatedDate: String?,
    @SerializedName("UploadPath")
    val UploadPath: String?,
    @SerializedName("ActualFilename")
    val ActualFilename: String?,
    @SerializedName("SentBy")
    val SentBy: String?
)
