/*
 * Gson model pairing a nullable user id with a nullable display name.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class AllocatedUserName(
    @SerializedName("UserID"             ) val userID           : Int?,
    @SerializedName("name"               ) val name             : String?
)
