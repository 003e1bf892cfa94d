/*
 * Holds a point's x, y and z coordinates from JSON, each null when absent.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ApiBodyMapPoints (
    @field:SerializedName("x")
    var x: Double? = null,

    @field:SerializedName("y")
    var y: Double? = null,

    @field:SerializedName("z")
    var z: Double? = null
)
