/*
 * Stores one narrative segment per row as a Room entity filled from Gson-parsed JSON; the paired
 * annotations keep each server key and its column name the same.
 */
package com.welrolor.carer.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

     @Entity
     data class NarrativeBindingItems(
    @PrimaryKey var id: String,
    var residentId:String,
    @SerializedName("SegmentName") @ColumnInfo(name = "SegmentName")
    val segmentName: String?,
    @SerializedName("SegmentID") @ColumnInfo(name = "SegmentID")
    val segmentID: String,
    @SerializedName("NarrativeText") @ColumnInfo(name = "NarrativeText")
    val narrativeText: String?,
    @SerializedName("NextReviewedAt") @ColumnInfo(name = "NextReviewedAt")
    val nextReviewedAt: String?,
    @SerializedName("documentcount")
    val documentcount: Int?,
    @SerializedName("assessmentcount")
    val assessmentcount: String?,
    @SerializedName("IsReadButtonVisible") @ColumnInfo(name = "IsReadButtonVisible")
    var isReadButtonVisible: Boolean?,
    @SerializedName("EventID") @ColumnInfo(name = "EventID")
    val eventID: Int?,
    @SerializedName("ReadID") @ColumnInfo(name = "ReadID")
    val readID: Int?,
         @SerializedName("SimpleNarrativeText") @ColumnInfo(name = "SimpleNarrativeText")
        val simpleNarrativeText: String?,
         @SerializedName("AdditionalComments") @ColumnInfo(name = "AdditionalComments")
        val additionalComments: String?
)
