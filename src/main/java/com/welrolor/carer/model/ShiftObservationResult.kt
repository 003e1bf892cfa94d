package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * One recorded observation as returned in ShiftObservationResponse; ids are integers here, while
 * the media and request models carry ids as strings.
 */
data class ShiftObservationResult(
    @SerializedName("RecordingID")
    val RecordingID : Int,

    @SerializedName("FK_ObservationID")
    val FK_ObservationID : Int,

    @SerializedName("FK_ResidentID")
    val FK_ResidentID : Int,

    @SerializedName("FK_CareHomeID")
    val FK_CareHomeID : Int,

    @SerializedName("ObservationID")
    val ObservationID : Int,

    @SerializedName("ObservationCategoryName")
    val ObservationCategoryName : String,

    @SerializedName("ObservationCategoryID")
    val ObservationCategoryID : Int,

    @SerializedName("RecordingValue")
    val RecordingValue : String,

    @SerializedName("IsMarkforHandover")
    val IsMarkforHandover : Boolean,

    @SerializedName("ResidentName")
    val ResidentName : String,

    @SerializedName("SubCategoryName")
    val SubCategoryName : String,

    @SerializedName("SubCategoryTransactionalID")
    val SubCategoryTransactionalID : Int,

    @SerializedName("UnitofMeasureValue")
    val UnitofMeasureValue : String,

    @SerializedName("ResultValue")
    val ResultValue : String,

    @SerializedName("MobileResultValueId")
    val ResultValueId : Int,
)
