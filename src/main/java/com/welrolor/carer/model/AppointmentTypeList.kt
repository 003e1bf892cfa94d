/*
 * Holds one appointment type as Gson maps it from JSON keys such as AppointmentTypeId, CreatedBy
 * and IsActive.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var defaulting to null, so any key missing from the JSON leaves its
 * property null.
 */
data class AppointmentTypeList(
    @SerializedName("AppointmentTypeId")
    var appointmentTypeId : Int? = null,
    @SerializedName("AppointmentTypeDesc")
    var appointmentTypeDesc : String? = null,
    @SerializedName("CreatedBy")
    var CreatedBy : Int? = null,
    @SerializedName("CreatedDate")
    var CreatedDate : String? = null,
    @SerializedName("ModifiedBy")
    var ModifiedBy : Int? = null,
    @SerializedName("ModifiedDate")
    var ModifiedDate : String? = null,
    @SerializedName("IsActive")
    var IsActive : Boolean? = null
)
