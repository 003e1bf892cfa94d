/*
 * One lookup option row with an id, a name, audit fields, an active flag and a score.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so a key absent from the JSON leaves that field null.
 */
data class YesNOList(
    @SerializedName("Id")
    var id: Int?,
    @SerializedName("Name")
    var name: String?,
    @SerializedName("CreatedBy")
    var CreatedBy: Int?,
    @SerializedName("CreatedDate")
    var CreatedDate: String?,
    @SerializedName("ModifiedBy")
    var ModifiedBy: Int?,
    @SerializedName("ModifiedDate")
    var ModifiedDate: String?,
    @SerializedName("IsActive")
    var IsActive: Boolean?,
    @SerializedName("ScoreRange")
    var ScoreRange: Int?
)
