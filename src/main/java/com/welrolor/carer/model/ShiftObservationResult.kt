/*
 * Describes one recorded observation for a resident, with category, subcategory, value, unit and
 * handover flag.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Gson maps each property from its SerializedName key, so Kotlin names can differ from the JSON
 * keys, as resultValueId does from MobileResultValueId. A key missing from the JSON leaves its
 * field at null, zero or false, even where the type is non-null.
 */
data class ShiftObservationResult(
    @SerializedName("RecordingID")
    val recordingID : Int,

    @SerializedName("FK_ObservationID")
    val FK_ObservationID : Int,

    @SerializedName("FK_ResidentID")
    val FK_ResidentID : Int,

    @SerializedName("FK_CareHomeID")
    val FK_CareHomeID : Int,

    @SerializedName("ObservationID")
    val observationID : Int,

    @SerializedName("ObservationCategoryName")
    val observationCategoryName : String,

    @SerializedName("ObservationCategoryID")
    val observationCategoryID : Int,

    @SerializedName("RecordingValue")
    val recordingValue : String,

    @SerializedName("IsMarkforHandover")
    val IsMarkforHandover : Boolean,

    @SerializedName("ResidentName")
    val residentName : String,

    @SerializedName("SubCategoryName")
    val subCategoryName : String,

    @SerializedName("SubCategoryTransactionalID")
    val subCategoryTransactionalID : Int,

    @SerializedName("UnitofMeasureValue")
    val unitofMeasureValue : String,

    @SerializedName("ResultValue")
    val resultValue : String,

    @SerializedName("MobileResultValueId")
    val resultValueId : Int,
)
