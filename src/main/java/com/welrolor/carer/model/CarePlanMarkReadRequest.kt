/*
 * Request body that marks a care-plan event as read.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * LoginUserId is sent under the key LoggedinUserId, and EventId under Event_Id.
 */
data class CarePlanMarkReadRequest(
    @SerializedName("Event_Id")
    val EventId: Int,
    @SerializedName("ReadId")
    val ReadId: Int,
    @SerializedName("LoggedinUserId")
    val LoginUserId: Int
)
