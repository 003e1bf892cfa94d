/*
 * Response envelope with status, message and floor entries. floorList is nullable, so callers must
 * handle its absence.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ResidentsListResponse(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("floorList")
    var floorList: List<ResidentsFloorList>?,
    @SerializedName("message")
    val message: String
)
