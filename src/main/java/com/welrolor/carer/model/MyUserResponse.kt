/*
 * Single user entry in a profile update reply, read from the "UserID" key.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class MyUserResponse(
    @SerializedName("UserID")
    val UserID: Int
)
