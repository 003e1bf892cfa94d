/*
 * Carries the login user ID and sender ID as strings, plus group and family flags, under Gson keys
 * of the same names.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ReadMessagesModel(
    @SerializedName("LoginUserId")
     var LoginUserId: String,
    @SerializedName("FK_SenderID")
     var  FK_SenderID: String,
    @SerializedName("IsGroup")
     var IsGroup: Boolean,
    @SerializedName("IsFamilyMessage")
     var IsFamilyMessage: Boolean

)
