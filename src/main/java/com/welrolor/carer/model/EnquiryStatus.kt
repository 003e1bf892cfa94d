/*
 * Gson maps one enquiry status record with the same audit fields as EnquirySource but no care-home
 * key.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable vars, so missing keys stay null.
 */
data class EnquiryStatus(
        @SerializedName("EnquiryStatusID") var EnquiryStatusID: Int?,
        @SerializedName("EnquiryStatus") var EnquiryStatus: String?,
        @SerializedName("CreatedBy") var CreatedBy: Int?,
        @SerializedName("CreatedDate") var CreatedDate: String?,
        @SerializedName("ModifiedBy") var ModifiedBy: Int?,
        @SerializedName("ModifiedDate") var ModifiedDate: String?,
        @SerializedName("IsActive") var IsActive: Boolean?
)
