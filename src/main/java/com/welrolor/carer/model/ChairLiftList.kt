/*
 * Holds one chair lift entry, with audit fields and an active flag, mapped from JSON by Gson.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable vars, so absent keys stay null and values can change after parsing.
 */
data class ChairLiftList(
    @field:SerializedName("ChairLiftId")
    var chairLiftId: Int?,
    @field:SerializedName("ChairLiftDesc")
    var chairLiftDesc: String?,
    @field:SerializedName("CreatedBy")
    var CreatedBy: Int?,
    @field:SerializedName("CreatedDate")
    var CreatedDate: String?,
    @field:SerializedName("ModifiedBy")
    var ModifiedBy: Int?,
    @field:SerializedName("ModifiedDate")
    var ModifiedDate: String?,
    @field:SerializedName("IsActive")
    var IsActive: Boolean?
)
