/*
 * Holds one contact record that Gson maps to and from JSON, each property bound to the key named
 * in its SerializedName annotation. It adds no behaviour beyond the equality, copy and toString a
 * data class provides.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * The company, user name and address fields are nullable, and the rest are not. The usrName and
 * UserName properties read separate keys, UsrName and UserName, so one payload can carry both.
 */
data class ContactDetails(
    @SerializedName("CompanyName")
    var CompanyName:String?,
    @SerializedName("FirstName")
    var FirstName:String,
    @SerializedName("LastName")
    var LastName:String,
    @SerializedName("UsrName")
    var usrName:String,
    @SerializedName("ProfessionalContactID")
    var professionalContactID:Int,
    @SerializedName("UserName")
    var UserName:String?,
    @SerializedName("Email")
    var Email:String,
    @SerializedName("MobileNumber")
    var MobileNumber:String,
    @SerializedName("FK_CareHomeID")
    var FKCareHomeID:Int,
    @SerializedName("Profession")
    var Profession:String,
    @SerializedName("PostCode")
    var PostCode:String?,
    @SerializedName("HouseNumber")
    var HouseNumber:String?,
    @SerializedName("AddressLine1")
    var AddressLine1 :String?,
    @SerializedName("AddressLine2")
    var AddressLine2:String?,
    @SerializedName("AddressLine3")
    var AddressLine3:String?,
    @SerializedName("Town")
    var Town:String?,
    @SerializedName("City")
    var City:String?,
    @SerializedName("Country")
    var Country:String?


)
