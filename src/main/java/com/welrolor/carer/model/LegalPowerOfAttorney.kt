/*
 * Carries one legal power of attorney record, with its audit fields, mapped by Gson from
 * PascalCase JSON keys.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var, so a missing key gives null and the record can be edited in
 * place.
 */
data class LegalPowerOfAttorney (
    @SerializedName("LegalPowerOfAttorneyID")
    var LegalPowerOfAttorneyID: Int?,
    @SerializedName("LegalPowerOfAttorney")
    var LegalPowerOfAttorney: String?,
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
