package com.welrolor.carer.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Field names match the JSON keys through SerializedName, except id, which Gson maps by its own
 * name; the other fields may be null.
 */
@Entity
data class UpcomingEventsReponse(
    @PrimaryKey var id: String,
    @SerializedName("ResidentName")
    val ResidentName: String?,
    @SerializedName("EventName")
    val EventName: String?,
    @SerializedName("EventDate")
    val EventDate: String?,
    @SerializedName("Timeleft")
    val Timeleft: String?
)
