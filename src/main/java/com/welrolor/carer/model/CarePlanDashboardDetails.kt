/*
 * Carries a care-plan segment's name with its created and modified audit fields.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every field, including CreatedBy and ModifiedBy, is a non-null String, so no numeric ids arrive
 * here.
 */
data class CarePlanDashboardDetails(
    @SerializedName("CreatedDate") val CreatedDate: String,
    @SerializedName("ModifiedDate") val ModifiedDate: String,
    @SerializedName("ModifiedBy") val ModifiedBy: String,
    @SerializedName("SegmentName") val SegmentName: String,
    @SerializedName("CreatedBy") val CreatedBy: String
)
