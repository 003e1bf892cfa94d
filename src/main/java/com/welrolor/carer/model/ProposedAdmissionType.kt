/*
 * Describes one proposed admission type record, with its ID, its name and audit-style creator,
 * modifier and active fields that Gson maps from keys of the same names.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so Kotlin callers must pass every value, even null; CreatedDate and
 * ModifiedDate stay raw strings with no date parsing here.
 */
data class ProposedAdmissionType(@SerializedName("ProposedAdmissionTypeID")
                                 var ProposedAdmissionTypeID: Int?,
                                 @SerializedName("ProposedAdmissionType")
                                 var ProposedAdmissionType: String?,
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
