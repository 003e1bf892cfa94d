package com.welrolor.carer.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * FloorID is nullable, so an entry may carry a floor type with no ID; callers must handle null.
 */
@Entity
data class ResidentsFloorList(
    @SerializedName("FloorType")
    val FloorType: String,
    @SerializedName("FloorID")
    @PrimaryKey val FloorID: Int?
) {
    // The floor's residents, when the response carries them; not stored
    @Ignore @SerializedName("ResidentsEnquiryResponse")
    var residentsEnquiryResponse: List<HomeEnquiryList> = emptyList()
}
