/*
 * Gson fills this class from a manual handover JSON reply, using the SerializedName keys.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so keys missing from the JSON stay null.
 */
data class ManualHandoverRes(

    @SerializedName("status")
    var status: Boolean? = null,


    @SerializedName("alocateHandoverID")
    var alocateHandoverID: Int? = null,


    @SerializedName("message")
    var message: String? = null
)
