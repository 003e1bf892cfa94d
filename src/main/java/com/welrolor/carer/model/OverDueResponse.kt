/*
 * An overdue observation for a resident, with its category, last recording, time overdue and who
 * made it. Gson reads it from JSON, and Room stores it as a table row keyed by observationID.
 */
package com.welrolor.carer.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Room names the table after the class, and properties without ColumnInfo use their own names as
 * column names. isNotRequired has no SerializedName, so Gson matches it under its property name,
 * and its false default applies only when the constructor runs.
 */
@Entity
data class OverDueResponse(
        var isNotRequired: Boolean? = false,
        @SerializedName("ObservationCategoryID")
        val ObservationCategoryID: Int?,
        @SerializedName("ObservationCategoryName")
        @ColumnInfo(name = "ObservationCategoryName") val observationCategoryName: String?,
        @SerializedName("LastObservationRecorded")
        @ColumnInfo(name = "LastObservationRecorded") val lastObservationRecorded: String?,
        @SerializedName("TimeOverDue")
        val TimeOverDue: String?,
        @SerializedName("ObservationID")
        @ColumnInfo(name = "ObservationID") @PrimaryKey val observationID: Int,
        @SerializedName("ResidentName")
        val ResidentName: String?,
        @SerializedName("Logo")
        val Logo: String?,
        @SerializedName("FK_ResidentID")
        val FK_ResidentID: String?,
        @SerializedName("madeby")
        val madeby: String?,
        @SerializedName("RoleName")
        @ColumnInfo(name = "RoleName") val roleName: String?
)
