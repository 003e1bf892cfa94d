/*
 * Pairs an incident location's display name with its numeric ID, both read by Gson from JSON.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class LocationOfIncidentList(@SerializedName(value = "LocationName")
                                   val locationName: String,
                                      @SerializedName(value = "LocationID")
                                   val locationID: Int
)
