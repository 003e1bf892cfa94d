/*
 * Gson-parsed reply with a status flag, a message and a nullable list of ContactDetails.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ContactDetailsResponse(
    @SerializedName("status")
    var status:Boolean,
    @SerializedName("details")
    var details:ArrayList<ContactDetails>?,
    @SerializedName("message")
    var message:String
)
