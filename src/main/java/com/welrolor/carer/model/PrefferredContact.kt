/*
 * Gson-mapped record with a numeric ID and PrefferredContact text, plus creator and modifier IDs,
 * their date strings and an IsActive flag.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a JSON key that is absent leaves null.
 */
data class PrefferredContact(
    @SerializedName("PrefferredContactID")
    var PrefferredContactID: Int?,
    @SerializedName("PrefferredContact")
    var PrefferredContact: String?,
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
