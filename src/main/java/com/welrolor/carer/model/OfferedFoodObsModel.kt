/*
 * Wraps a response carrying a status flag and a list of offered-food observations.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class OfferedFoodObsModel (
    @SerializedName("status")
    var status : Boolean ?= null,
    @SerializedName("data")
    var data : ArrayList<OfferedFoodObs> = ArrayList()
)
