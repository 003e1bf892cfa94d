/*
 * Holds one recorded observation of food offered to a resident at a care home, mapped to JSON keys
 * through Gson annotations.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var that defaults to null, so an instance can be created empty and
 * filled in later.
 */
data class OfferedFoodObs(
    @SerializedName("RecordingID")
    var recordingID: Int? = null,
    @SerializedName("FK_ResidentID")
    var FKResidentID: Int? = null,
    @SerializedName("FK_CareHomeID")
    var FKCareHomeID: Int? = null,
    @SerializedName("RecordingValue")
    var RecordingValue: String? = null,
    @SerializedName("CreatedDate")
    var CreatedDate: String? = null,
    @SerializedName("CreatedDateGMT")
    var CreatedDateGMT: String? = null,
    @SerializedName("MealType")
    var MealType: String? = null,
    @SerializedName("DishNames")
    var DishNames: String? = null,
    @SerializedName("OfferedObservation")
    var offeredObservation: String? = null,
    @SerializedName("MealStatus")
    var MealStatus: String? = null

)
