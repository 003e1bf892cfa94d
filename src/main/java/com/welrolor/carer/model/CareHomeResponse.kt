/*
 * Wraps a care-home list reply: a status flag, the homes under key homecares, and a message.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class CareHomeResponse(
    @SerializedName("status")
    var status: Boolean,

    @SerializedName("homecares")
    var homecaresList: List<CareHomes>,

    @SerializedName("message")
    var message: String
)
