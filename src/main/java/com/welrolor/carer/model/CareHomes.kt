/*
 * Describes one care home in a list reply, with its IDs, location name, address, city, postcode
 * and phone number, each mapped to an exact JSON key.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class CareHomes(

    @SerializedName("CareHomeID")
    var careHomeID: Int,

    @SerializedName("FK_CareHomeGroupID")
    var FK_CareHomeGroupID: Int,

    @SerializedName("LocationName")
    var locationName: String,

    @SerializedName("Address")
    var Address: String,
    @SerializedName("City")
    var City: String,
    @SerializedName("Postcode")
    var Postcode: String,
    @SerializedName("PhoneNumber")
    var PhoneNumber: String
)
