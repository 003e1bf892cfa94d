/*
 * Holds one professional-support entry, with Gson mapping each JSON key to the property of the
 * same name; every property is nullable, mutable and defaults to null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ProfessionalSupportInputData(
    @SerializedName("ID")
    var ID: Int? = null,
    @SerializedName("InputType")
    var InputType: String? = null,
    @SerializedName("InputName")
    var InputName: String? = null,
    @SerializedName("Relationship")
    var Relationship: String? = null,
    @SerializedName("IsSelected")
    var IsSelected: Int? = null
)
