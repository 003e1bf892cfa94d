/*
 * Serves as both a Gson-parsed floor entry and a Room table keyed by FloorID.
 */
package com.welrolor.carer.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity
data class ResidentsFloorList(
    @SerializedName("FloorType")
    @ColumnInfo(name = "FloorType") val floorType: String,
    @SerializedName("FloorID")
    @ColumnInfo(name = "FloorID") @PrimaryKey val floorID: Int?
) {
    // The floor's residents, when the response carries them; not stored
    @Ignore @SerializedName("ResidentsEnquiryResponse")
    var residentsEnquiryResponse: List<HomeEnquiryList> = emptyList()
}
