/*
 * Wraps a login reply: a nullable access token plus the user record.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class LoginResult(

    @SerializedName(value = "access_token")
    val accessToken: String?,
    @SerializedName(value = "user")
    val user: LoginResponse

)
