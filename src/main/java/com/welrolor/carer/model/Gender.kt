/*
 * Holds one gender record mapped by Gson from its JSON keys, with the same audit and active
 * fields.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must null-check.
 */
data class Gender (

    @SerializedName("GenderID") var GenderID : Int?,
    @SerializedName("Gender") var Gender : String?,
    @SerializedName("CreatedBy") var CreatedBy : Int?,
    @SerializedName("CreatedDate") var CreatedDate : String?,
    @SerializedName("ModifiedBy") var ModifiedBy : Int?,
    @SerializedName("ModifiedDate") var ModifiedDate : String?,
    @SerializedName("IsActive") var IsActive : Boolean?
)
