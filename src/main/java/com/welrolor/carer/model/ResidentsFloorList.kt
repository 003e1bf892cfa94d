package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * FloorID is nullable, so an entry may carry a floor type with no ID; callers must handle null.
 */
data class ResidentsFloorList(
    @SerializedName("FloorType")
    val FloorType: String,
    @SerializedName("FloorID")
    val FloorID: Int?
)
