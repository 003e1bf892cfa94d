/*
 * Gson target for a user-details reply; every field is nullable, so a missing JSON key leaves it
 * null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserDataResponse {
    @SerializedName("userDetails")
    @Expose
    var userDetails: UserDetails? = null

    @SerializedName("status")
    @Expose
    var status: Boolean? = null

    @SerializedName("message")
    @Expose
    var message: String? = null


}
