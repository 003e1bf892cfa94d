/*
 * Models one mattress type record read by Gson, with fields for who created and modified it and
 * when.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so keys missing from the JSON leave null, and the dates stay
 * unparsed strings.
 */
data class MattressType (
  @SerializedName("MattressTypeID") var mattressTypeID: Int?,
  @SerializedName("MattressType") var mattressType: String?,
  @SerializedName("CreatedBy") var CreatedBy: Int?,
  @SerializedName("CreatedDate") var CreatedDate: String?,
  @SerializedName("ModifiedBy") var ModifiedBy: Int?,
  @SerializedName("ModifiedDate") var ModifiedDate: String?,
  @SerializedName("IsActive") var IsActive: Boolean?

)
