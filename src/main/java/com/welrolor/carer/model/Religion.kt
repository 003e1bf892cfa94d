/*
 * Holds one religion record, including an Orderlevel number and audit fields, mapped by Gson.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * The creation date reads the key CreateDate, not CreatedDate, so JSON must use this exact
 * spelling to fill it.
 */
data class Religion(
    @SerializedName("ReligionID")
    var ReligionID : Int?,
    @SerializedName("Religion")
    var Religion: String?,
    @SerializedName("Orderlevel")
    var Orderlevel: Int?,
    @SerializedName("CreatedBy")
    var CreatedBy: Int?,
    @SerializedName("CreateDate")
    var CreateDate: String?,
    @SerializedName("ModifiedBy")
    var ModifiedBy: Int?,
    @SerializedName("ModifiedDate")
    var ModifiedDate: String?,
    @SerializedName("IsActive")
    var IsActive: Boolean?
)
