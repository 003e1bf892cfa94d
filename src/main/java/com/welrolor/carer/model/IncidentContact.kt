/*
 * Maps one incident-log contact from JSON with Gson, using PascalCase keys that differ from the
 * Kotlin property names.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Only fullName, address and contactNumber are var, so just those three can be edited in place,
 * and IsOtherContact is read as an Int, not a Boolean.
 */
data class IncidentContact(
    @SerializedName("OtherContactID") val otherContactID: Int,
    @SerializedName("FK_IncidentLogID") val fK_IncidentLogID: Int,
    @SerializedName("FullName") var fullName: String,
    @SerializedName("Address") var address: String,
    @SerializedName("ContactNumber") var contactNumber: String,
    @SerializedName("IsOtherContact") val isOtherContact: Int,
    @SerializedName("CreatedBy") val createdBy: Int,
    @SerializedName("ModifiedBy") val modifiedBy: Int
)
