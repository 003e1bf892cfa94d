/*
 * Status reply for one task update, giving a success flag, message and the internal appointment
 * ID.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

class GetTaskUpdatedStatus(
    @SerializedName("status") val status:Boolean,
    @SerializedName("internalAppointmentID") val internalAppointmentId: Int,
    @SerializedName("message") val message:String
)
