/*
 * Pairs a treatment location type's name with its numeric ID, each mapped from a JSON key.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class TreatmentLocationList(
        @SerializedName("TreatmentLocationType")
        val treatmentLocationType: String,
        @SerializedName("TreatmentLocationTypeID")
        val treatmentLocationTypeID: Int
)
