/*
 * Body map entry for Gson: a location name, a size, and points and normal objects that default to
 * empty instances, not null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ApiBodyMapDataModel(
    @SerializedName("locationName")
    var locationName: String? = null,
    @SerializedName("points")
    var points: ApiBodyMapPoints? = ApiBodyMapPoints(),
    @SerializedName("normal")
    var normal: ApiBodyMapNormal? = ApiBodyMapNormal(),
    @SerializedName("size")
    var size: Double? = null
)
