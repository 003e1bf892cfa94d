/*
 * Serializes care home and resident IDs under the keys FK_CareHomeID and FK_ResidentID.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ObservationScheduleRequest(

@SerializedName("FK_CareHomeID") val fK_CareHomeID: String,
@SerializedName("FK_ResidentID") val fK_ResidentID: String

)
