/*
 * Defines a Room table row that Gson can also fill from JSON, with the string id as its primary
 * key.
 */
package com.welrolor.carer.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import androidx.room.ColumnInfo

/**
 * Gson reads capitalised JSON keys into the annotated fields, and the unannotated fields use their
 * own names; only roomNumber sets a column name, RoomNumber, so the other columns take the
 * property names.
 */
@Entity
data class OffOrders(
    @SerializedName("FK_ResidentID")
    val fk_ResidentID: Int,
    @SerializedName("FK_CareHomeID")
    val fk_CareHomeID: Int?,
    @SerializedName("Residentname")
    val residentname: String?,
    @SerializedName("ProfilePic")
    val profilePic: String?,
    @SerializedName("RoomNumber")
    @ColumnInfo(name = "RoomNumber") val roomNumber: String?,
    @SerializedName("ResidentAllergies")
    val residentAllergies : String? = null,
    @PrimaryKey var id: String,
    var date: String,
    var createdDate: String?,
    var isResidentChoice: Boolean?,
    var orderInstructions: String?,
    @SerializedName("FK_MealTypeID")
    val fk_MealTypeID: Int)
