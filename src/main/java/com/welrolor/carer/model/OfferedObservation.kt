/*
 * Holds one result of an observation, with its recording, category, subcategory and control IDs,
 * and Gson maps each field to the JSON key given in its SerializedName.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a key missing from the JSON leaves that field
 * null.
 */
data class OfferedObservation(
    @SerializedName("ResultID")
    var ResultID: Int? = null,
    @SerializedName("RecordingID")
    var RecordingID: Int? = null,
    @SerializedName("CategoryID")
    var CategoryID: Int? = null,
    @SerializedName("SubcategoryID")
    var SubcategoryID: Int? = null,
    @SerializedName("ControlID")
    var ControlID: Int? = null,
    @SerializedName("ControlValue")
    var ControlValue: String? = null,
    @SerializedName("observationImageName")
    var observationImageName: String? = null,
    @SerializedName("resultValue")
    var resultValue: String? = null,
)
