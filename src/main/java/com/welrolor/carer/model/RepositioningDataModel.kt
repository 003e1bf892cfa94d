/*
 * Wraps a response whose data array becomes a list of ObservationMasterList entries.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * The date property is filled from the status key, and the list is null when data is absent.
 */
data class RepositioningDataModel(
    @SerializedName("status")
    val date: String,

    @SerializedName("data")
    val observationMasterList: List<ObservationMasterList>?
)
