/*
 * A contact person linked to an incident log entry, with each property filled by Gson from the
 * JSON key in its SerializedName annotation.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * All properties are non-null types and there are no defaults, so every value must be supplied
 * when the object is built.
 */
data class OtherContacts(
        @SerializedName("OtherContactID")
        val otherContactID: Int,
        @SerializedName("FK_IncidentLogID")
        val fK_IncidentLogID: Int,
        @SerializedName("FullName")
        val fullName: String,
        @SerializedName("Address")
        val address: String,
        @SerializedName("ContactNumber")
        val contactNumber: String,
        @SerializedName("IsOtherContact")
        val isOtherContact: Boolean
)
