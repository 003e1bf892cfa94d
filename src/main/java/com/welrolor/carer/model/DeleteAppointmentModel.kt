/*
 * Maps diaryId, loginUserId and deleteReason to the JSON keys ExternalAppointmentID, deletedby and
 * RejectedReason, and every field defaults to null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class DeleteAppointmentModel(
    @SerializedName("ExternalAppointmentID")
    var diaryId: Int? = null,
    @SerializedName("deletedby")
    var loginUserId: String? = null,
    @SerializedName("RejectedReason")
    var deleteReason: String? = null,
)
