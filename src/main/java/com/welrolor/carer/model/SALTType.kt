/*
 * Maps one JSON record, with an Id, a Name, audit fields and a ScoreRange, to Kotlin through Gson
 * key names.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so the class also has a no-argument constructor and absent keys
 * stay null.
 */
data class SALTType(
    @SerializedName("Id")
    var Id: Int? = null,
    @SerializedName("Name")
    var Name: String? = null,
    @SerializedName("CreatedBy")
    var CreatedBy: Int? = null,
    @SerializedName("CreatedDate")
    var CreatedDate: String? = null,
    @SerializedName("ModifiedBy")
    var ModifiedBy: Int? = null,
    @SerializedName("ModifiedDate")
    var ModifiedDate: String? = null,
    @SerializedName("IsActive")
    var IsActive: Boolean? = null,
    @SerializedName("ScoreRange")
    var ScoreRange: Int? = null
)
