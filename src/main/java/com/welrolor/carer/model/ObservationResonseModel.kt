/*
 * Maps one observation category and its nested observation masters from JSON; every field is
 * nullable, and the SerializedName keys, not the lowercased property names, decide matching.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ObservationResonseModel(

    @SerializedName("observationCategoryID")
    val observationcategoryid: String?,
    @SerializedName("observationCategoryName")
    val observationcategoryname: String?,
    @SerializedName("fK_PCCP_SegmentID")
    val fk_pccp_segmentid: String?,
    @SerializedName("isPCCPSegment")
    val ispccpsegment: String?,
    @SerializedName("objObservationMaster")
    val observationMasterList : List<ObservationMasterList>?
)
