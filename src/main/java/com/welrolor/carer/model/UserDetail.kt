/*
 * Gson fills each field from the JSON key named in its @SerializedName; a key missing from the
 * response leaves the field null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** One user's profile, as User/getUserDetails returns it inside UserDetails.userDetails. */
class UserDetail {
    @Expose
    @SerializedName("FirstName")
    var firstName: String? = null

    @Expose
    @SerializedName("LastName")
    var lastName: String? = null

    @Expose
    @SerializedName("UserName")
    var userName: String? = null

    @Expose
    @SerializedName("MobileNumber")
    var mobileNumber: String? = null

    @Expose
    @SerializedName("JobTitle")
    var jobTitle: String? = null

    /**
     * Read as a number; a JSON null or an absent key gives null.
     */
    @Expose
    @SerializedName("FK_RoleID")
    var fKRoleID: Int? = null
}
