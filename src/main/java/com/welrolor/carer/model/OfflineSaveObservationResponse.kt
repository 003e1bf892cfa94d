/*
 * Gson-mapped reply to saving a recording: a status flag, an optional recordingId and a message.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class OfflineSaveObservationResponse(

    @SerializedName("status")
    val  status : Boolean,

    @SerializedName("recordingId")
    val  recordingID : Int?,

    @SerializedName("message")
    val message : String

)
