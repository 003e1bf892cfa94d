/*
 * Describes one control result by linking result, recording, category, subcategory and control ids
 * to a value string and an image name.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Only the three string fields are nullable, while the five integer ids are not.
 */
data class ControlValues(

    @SerializedName("ResultID")
    val resultID: Int,

    @SerializedName("RecordingID")
    val recordingID: Int,

    @SerializedName("CategoryID")
    val categoryID: Int,

    @SerializedName("SubcategoryID")
    val subcategoryID: Int,

    @SerializedName("ControlID")
    val controlID: Int,

    @SerializedName("ControlValue")
    val controlValue: String?,

    @SerializedName("observationImageName")
    val observationImageName: String?,

    @SerializedName("resultValue")
    val resultValue: String?

)
