/*
 * Maps one admission type record from JSON through Gson: its id, label, creator and modifier ids,
 * their timestamps kept as raw strings, and an active flag.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so an absent key leaves null.
 */
data class AdmissionType(
    @SerializedName("AdmissionTypeID" ) var AdmissionTypeID : Int?,
    @SerializedName("AdmissionType"   ) var AdmissionType   : String?,
    @SerializedName("CreatedBy"       ) var CreatedBy       : Int?,
    @SerializedName("CreatedDate"     ) var CreatedDate     : String?,
    @SerializedName("ModifiedBy"      ) var ModifiedBy      : Int?,
    @SerializedName("ModifiedDate"    ) var ModifiedDate    : String?,
    @SerializedName("IsActive"        ) var IsActive        : Boolean?
)
