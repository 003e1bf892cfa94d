/*
 * Wraps the mutable list that Gson reads from the UpcomingObservations key.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class UpcomingObservationsResponse(
    @SerializedName("UpcomingObservations")
    val upcomingObservation: MutableList<UpcomingObservationsResponseData>
)
