/*
 * Holds one upcoming event that Gson reads from JSON and Room stores as a table row. Each field
 * uses the same key for its JSON name and its column name, and every field but id may be null.
 */
package com.welrolor.carer.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * The id field is the table's primary key, so no two stored rows can share an id.
 */
@Entity
data class UpcomingEventsReponse(
    @PrimaryKey var id: String,
    @SerializedName("ResidentName") @ColumnInfo(name = "ResidentName")
    val residentName: String?,
    @SerializedName("EventName") @ColumnInfo(name = "EventName")
    val eventName: String?,
    @SerializedName("EventDate") @ColumnInfo(name = "EventDate")
    val eventDate: String?,
    @SerializedName("Timeleft") @ColumnInfo(name = "Timeleft")
    val timeleft: String?
)
