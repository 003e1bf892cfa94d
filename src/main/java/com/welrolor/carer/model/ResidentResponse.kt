/*
 * Wraps a list of ResidentObj records with a status flag and a message, as read from a response
 * body.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ResidentResponse(

    @SerializedName("status")
    var status: Boolean? = null,

    @SerializedName("residentObj")
    var residentObj: ArrayList<ResidentObj> = arrayListOf(),

    @SerializedName("message")
    var message: String? = null

)
