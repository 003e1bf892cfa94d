/*
 * Holds a Gson-mapped reply that carries its payload in result, alongside status flags, an
 * exception text and an id; every field is nullable and mutable.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ObservationNewDataModel(
    @SerializedName("result")
    var result: ObservationNewData? = ObservationNewData(),
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("exception")
    var exception: String? = null,
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("isCanceled")
    var isCanceled: Boolean? = null,
    @SerializedName("isCompleted")
    var isCompleted: Boolean? = null,
    @SerializedName("isCompletedSuccessfully")
    var isCompletedSuccessfully: Boolean? = null,
    @SerializedName("creationOptions")
    var creationOptions: Int? = null,
    @SerializedName("asyncState")
    var asyncState: String? = null,
    @SerializedName("isFaulted")
    var isFaulted: Boolean? = null
)
