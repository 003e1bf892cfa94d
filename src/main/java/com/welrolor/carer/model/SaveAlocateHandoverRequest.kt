/*
 * Describes the JSON body for allocating handover items to users or groups; Gson uses each
 * @SerializedName as the key.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Some keys differ from the property names: FK_AllocatedUserID is sent as FK_UserIDs, and
 * IsAssigned is sent as IsAlocated.
 */
data class SaveAlocateHandoverRequest(
    @SerializedName("AlocateHandoverIDs")
    val AlocateHandoverIDs: String,
    @SerializedName("FK_UserIDs")
    val FK_AllocatedUserID: String,
    @SerializedName("FK_GroupIDs")
    val FK_AllocatedGroupID: String,
    @SerializedName("AdditionalNote")
    val AdditionalNote: String,
    @SerializedName("IsAlocated")
    val IsAssigned: Boolean,

    @SerializedName("ModifiedBy")
    val ModifiedBy: String,
    @SerializedName("IsAollcateEscalteTo")
    val IsAollcateEscalteTo: Boolean
)
