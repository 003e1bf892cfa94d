/*
 * Holds one relationship status record with audit fields, mapped by Gson from the annotated JSON
 * keys.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so Kotlin callers must pass every argument, though each may be null.
 */
data class RelationshipStatus(
    @SerializedName("RelationshipStatusID")
    var RelationshipStatusID : Int?,
    @SerializedName("RelationshipStatus")
    var RelationshipStatus: String?,
    @SerializedName("CreatedBy")
    var CreatedBy: Int?,
    @SerializedName("CreatedDate")
    var CreatedDate: String?,
    @SerializedName("ModifiedBy")
    var ModifiedBy: Int?,
    @SerializedName("ModifiedDate")
    var ModifiedDate: String?,
    @SerializedName("IsActive")
    var IsActive: Boolean?
)
