package com.welrolor.carer.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity
data class OverDueResponse(
        var isNotRequired: Boolean? = false,
        @SerializedName("ObservationCategoryID")
        val ObservationCategoryID: Int?,
        @SerializedName("ObservationCategoryName")
        val ObservationCategoryName: String?,
        @SerializedName("LastObservationRecorded")
        val LastObservationRecorded: String?,
        @SerializedName("TimeOverDue")
        val TimeOverDue: String?,
        @SerializedName("ObservationID")
        @PrimaryKey val ObservationID: Int,
        @SerializedName("ResidentName")
        val ResidentName: String?,
        @SerializedName("Logo")
        val Logo: String?,
        @SerializedName("FK_ResidentID")
        val FK_ResidentID: String?,
        @SerializedName("madeby")
        val madeby: String?,
        @SerializedName("RoleName")
        val RoleName: String?
)
