package com.welrolor.carer.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

     /**
      * Only id and residentId lack SerializedName, so they keep their own names as JSON keys.
      * SegmentID is non-null in Kotlin, but Gson can still leave it null when the key is missing.
      * The documentcount and assessmentcount keys are lowercase, and assessmentcount is a String.
      */
     @Entity
     data class NarrativeBindingItems(
    @PrimaryKey var id: String,
    var residentId:String,
    @SerializedName("SegmentName")
    val SegmentName: String?,
    @SerializedName("SegmentID")
    val SegmentID: String,
    @SerializedName("NarrativeText")
    val NarrativeText: String?,
    @SerializedName("NextReviewedAt")
    val NextReviewedAt: String?,
    @SerializedName("documentcount")
    val documentcount: Int?,
    @SerializedName("assessmentcount")
    val assessmentcount: String?,
    @SerializedName("IsReadButtonVisible")
    var IsReadButtonVisible: Boolean?,
    @SerializedName("EventID")
    val EventID: Int?,
    @SerializedName("ReadID")
    val ReadID: Int?,
         @SerializedName("SimpleNarrativeText")
        val SimpleNarrativeText: String?,
         @SerializedName("AdditionalComments")
        val AdditionalComments: String?
)
