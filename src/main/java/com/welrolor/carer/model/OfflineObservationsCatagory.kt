/*
 * Gson model of an observation category with its segment link, logo, family-app name, unit of
 * measure and nested subcategories.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so any key missing from the JSON stays null; isPCCPSegment is typed as
 * a string rather than a boolean.
 */
data class OfflineObservationsCatagory (


    @SerializedName("ObservationCategoryID")
    val observationCategoryID: Int?,

    @SerializedName("ObservationCategoryName")
    val ObservationCategoryName: String?,

    @SerializedName("IsPCCPSegment")
    val isPCCPSegment: String?,

    @SerializedName("FK_PCCP_SegmentID")
    val FK_PCCP_SegmentID: Int?,

    @SerializedName("Logo")
    val Logo: String?,

    @SerializedName("FamilyAppCategoryName")
    val FamilyAppCategoryName: String?,

    @SerializedName("UnitOfMeasure")
    val unitOfMeasure: String?,

    @SerializedName("SubCategoryDetails")
    val subCategoryDetailsList:List<SubCategoryDetailsList>?

)
