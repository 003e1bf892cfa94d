/*
 * Holds one care-need record as Gson reads it from JSON, with every field nullable and mutable.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * The property FKCareHomeID reads the JSON key FK_CareHomeID because of its annotation, not its
 * name.
 */
data class CareNeeds(

    @SerializedName("CareNeedID") var CareNeedID: Int?,

    @SerializedName("CareNeed") var CareNeed: String?,

    @SerializedName("FK_CareHomeID") var FKCareHomeID: Int?,

    @SerializedName("CreatedBy") var CreatedBy: Int?,

    @SerializedName("CreatedDate") var CreatedDate: String?,

    @SerializedName("ModifiedBy") var ModifiedBy: Int?,

    @SerializedName("ModifiedDate") var ModifiedDate: String?,

    @SerializedName("IsActive") var IsActive: Boolean?

)
