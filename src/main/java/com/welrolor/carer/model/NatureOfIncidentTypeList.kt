/*
 * Pairs a NatureType string with its integer NatureTypeID, both read by Gson from JSON.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class NatureOfIncidentTypeList(
    @SerializedName("NatureType")
    val natureType: String,
    @SerializedName("NatureTypeID")
    val natureTypeID: Int,
)
