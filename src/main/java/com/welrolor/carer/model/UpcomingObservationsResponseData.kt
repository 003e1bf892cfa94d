/*
 * Holds one upcoming observation for a resident, read from JSON by Gson under the serialized key
 * names and also stored as a Room row. The same object serves as both the network model and the
 * local table, so renaming a JSON key or a column affects only that side.
 */
package com.welrolor.carer.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Room names the table after the class and keys each row by observationID, so that value must be
 * unique per row; only FKResidentID and roleName have explicit column names.
 */
@Entity
data class UpcomingObservationsResponseData(
    var isNotRequired :Boolean?=false,
    @SerializedName("ObservationCategoryID")
    val observationCategoryID: Int?,
    @SerializedName("ObservationCategoryName1")
    val observationCategoryName: String?,
    @SerializedName("NextObservationAt")
    val nextObservationAt: String?,
    @SerializedName("LastObservationRecorded")
    val lastObservationRecorded: String?,
    @SerializedName("TimeLeft")
    var timeLeft: String?,
    @SerializedName("ObservationID")
    @PrimaryKey val observationID: Int,
    @SerializedName("ResidentName")
    val residentName: String?,
    @SerializedName("Logo")
    val logo: String?,
    @SerializedName("FK_CarehomeId")
    val fKCarehomeId: Int?,
    @SerializedName("FK_ResidentID") @ColumnInfo(name = "fKResidentID")
    val FKResidentID: String?,
    @SerializedName("carehomename")
    val carehomename: String?,
    @SerializedName("ProfilePic")
    val profilePic: String?,

    @SerializedName("madeby")
    val madeby: String?,
    @SerializedName("ActualTime")
    val actualTime: String?,
    @SerializedName("Notes")
    val notes: String?,
    @SerializedName("RoleName") @ColumnInfo(name = "RoleName")
    val roleName: String?
)
