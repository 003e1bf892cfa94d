package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model pairing a string user ID with a user name.
 */
data class StaffList(
   @SerializedName("UserID")
   val userID:String,
   @SerializedName("UserName")
   val userName:String
)
