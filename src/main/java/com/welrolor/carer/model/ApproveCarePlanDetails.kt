/*
 * Gson-mapped record naming the family portal user, resident and segment of a care plan approval,
 * with the IDs held as strings.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ApproveCarePlanDetails(
    @SerializedName("FK_FamilyPortalUserID")
    val userID:String,
    @SerializedName("FK_ResidentID")
    val residentID:String,
    @SerializedName("SegmentName")
    val segmentName:String
)
