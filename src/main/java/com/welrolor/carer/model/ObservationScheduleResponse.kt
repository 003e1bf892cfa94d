/*
 * Holds one observation schedule record decoded by Gson from JSON, linking a resident, care home,
 * category, frequency and review period through their numeric IDs.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Each property is filled from the JSON key named in its annotation, so the Kotlin name may differ
 * from the key: ResidentName fills residantname and Age fills age. Start, end, created, modified
 * and last-recorded dates stay raw strings, and no date format is checked here.
 */
data class ObservationScheduleResponse(
    @SerializedName("ObservationCategoryName") val ObservationCategoryName: String,
    @SerializedName("ObservationID") val ObservationID: Int,
    @SerializedName("FK_ResidentID") val FK_ResidentID: Int,
    @SerializedName("FK_CareHomeID") val FK_CareHomeID: Int,
    @SerializedName("FK_PCCP_SegmentID") val FK_PCCP_SegmentID: Int,
    @SerializedName("IsPCCPSegment") val IsPCCPSegment: Boolean,
    @SerializedName("FK_ObservationCategoryID") val FK_ObservationCategoryID: Int,
    @SerializedName("FK_ObservationFrequencyID") val FK_ObservationFrequencyID: Int,
    @SerializedName("CareIntervalName") val CareIntervalName: String,
    @SerializedName("FK_ObservationReviewPeriodID") val FK_ObservationReviewPeriodID: Int,
    @SerializedName("ObservationStartDate") val ObservationStartDate: String,
    @SerializedName("ObservationEndDate") val ObservationEndDate: String,
    @SerializedName("Notes") val Notes: String,
    @SerializedName("LastObservationRecorded") val LastObservationRecorded: String,
    @SerializedName("CreatedBy") val CreatedBy: Int,
    @SerializedName("CreatedDate") val CreatedDate: String,
    @SerializedName("ModifiedBy") val ModifiedBy: Int,
    @SerializedName("ModifiedDate") val ModifiedDate: String,
    @SerializedName("IsActive") val IsActive: Boolean,
    @SerializedName("ResidentName") val residantname: String,
    @SerializedName("Age") val age: Int
)
