/*
 * Wraps the icon list that Gson reads from the ObservationIconsData JSON key.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The list stays null when the key is absent, so callers must check for null before using it.
 */
data class ObservationIconsDataResponse(
    @SerializedName("ObservationIconsData")
    @Expose
    var observationIconsData: List<Iconsitems>? = null
)
