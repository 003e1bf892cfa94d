/*
 * Request body in which Gson writes the care home id under the FK_CareHomeID key.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class UpcomingEventsRequest(
    @SerializedName("FK_CareHomeID")
    val careHomeId: String
)
