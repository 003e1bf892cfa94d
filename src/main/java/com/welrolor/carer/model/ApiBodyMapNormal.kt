/*
 * Three-component vector with nullable x, y and z, each defaulting to null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ApiBodyMapNormal(
    @SerializedName("x")
    var x: Double? = null,
    @SerializedName("y")
    var y: Double? = null,
    @SerializedName("z")
    var z: Double? = null
)
