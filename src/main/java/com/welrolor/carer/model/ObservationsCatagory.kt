/*
 * Describes one observation category for a resident, read from JSON through Gson and kept as a
 * Room table row. Each property but isSelected names its JSON key in @SerializedName, so Kotlin
 * names can change without breaking parsing, while isSelected is matched by its own name. Dates,
 * statuses and intervals stay raw strings and are never parsed here.
 */
package com.welrolor.carer.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity
data class ObservationsCatagory(
    var isSelected: Boolean?,
    @SerializedName("SubCategoryDetails")
    val subCategoryDetailsList: List<SubCategoryDetailsList>?,
    @SerializedName("ObservationCategoryID")
    @PrimaryKey val observationCategoryID: Int,
    @SerializedName("ObservationCategoryName")
    @ColumnInfo(name = "ObservationCategoryName")
    val observationCategoryName: String?,
    @SerializedName("IsPCCPSegment")
    val isPCCPSegment: String?,
    @SerializedName("FK_PCCP_SegmentID")
    val FK_PCCP_SegmentID: Int?,
    @SerializedName("Logo")
    val Logo: String?,
    @SerializedName("FamilyAppCategoryName")
    @ColumnInfo(name = "FamilyAppCategoryName")
    val familyAppCategoryName: String?,
    @SerializedName("UnitOfMeasure")
    val unitOfMeasure: String?,
    @SerializedName("ObservationID")
    val ObservationID: Int?,
    @SerializedName("FK_ObservationFrequencyID")
    val FK_ObservationFrequencyID: Int?,
    @SerializedName("IntervalName")
    val IntervalName: String?,
    @SerializedName("FK_ObservationReviewPeriodID")
    val FK_ObservationReviewPeriodID: Int?,
    @SerializedName("ReviewPeriodName")
    val reviewPeriodName: String?,
    @SerializedName("ObservationStartDate")
    val observationStartDate: String?,
    @SerializedName("ObservationEndDate")
    val observationEndDate: String?,
    @SerializedName("Notes")
    val notes: String?,
    @SerializedName("ReasonForInactivation")
    val reasonForInactivation: String?,
    @SerializedName("LastObservationRecorded")
    val lastObservationRecorded: String?,
    @SerializedName("NextObservationAt")
    val nextObservationAt: String?,
    @SerializedName("ResidentName")
    val residentName: String?,
    @SerializedName("Age")
    val age: Int?,
    @SerializedName("ResidentID")
    val residentID: Int?,
    @SerializedName("ResidentStatus")
    @ColumnInfo(name = "ResidentStatus")
    val residentStatus: String?,
    @SerializedName("ResidentStatusID")
    @ColumnInfo(name = "ResidentStatusID")
    val residentStatusID: Int?
)
