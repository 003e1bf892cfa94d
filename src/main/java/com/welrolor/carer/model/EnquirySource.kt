/*
 * Gson maps one enquiry source record, tied to a care home through FK_CareHomeID, along with its
 * audit fields.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable vars, so a missing JSON key leaves null and callers may edit fields
 * in place.
 */
data class EnquirySource(

        @SerializedName("EnquirySourceID") var EnquirySourceID: Int?,
        @SerializedName("EnquirySource") var EnquirySource: String?,
        @SerializedName("FK_CareHomeID") var FKCareHomeID: Int?,
        @SerializedName("CreatedBy") var CreatedBy: Int?,
        @SerializedName("CreatedDate") var CreatedDate: String?,
        @SerializedName("ModifiedBy") var ModifiedBy: Int?,
        @SerializedName("ModifiedDate") var ModifiedDate: String?,
        @SerializedName("IsActive") var IsActive: Boolean?
)
