/*
 * Request body for a manual alert, in which Gson writes each property under its capitalized JSON
 * key.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Users is a list of integer IDs, while the care home, login user and group IDs are strings.
 */
data class SaveManualAlertRequest(
    @SerializedName("FK_CarehomeID") val fk_CarehomeID:String,
    @SerializedName("Title") val title: String,
    @SerializedName("AlertDescription") val alertDescription:String,
    @SerializedName("LoginUserID") val loginUserID:String,
    @SerializedName("Users") val Users: List<Int>,

    @SerializedName("IsGroupMessage") val IsGroupMessage:Boolean,
    @SerializedName("GroupID") val groupID:String


)
