/*
 * Holds one resident's meal order as Gson reads it from JSON, with each property bound to its
 * server key by @SerializedName, so the Kotlin names can differ from the keys.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every property except eventName has a nullable type, so callers must handle null for any key the
 * JSON leaves out; all are var, so they can be changed after parsing.
 */
data class MealOrderDetails(
    @SerializedName("FK_ResidentID")
    var FKResidentID: Int?,
    @SerializedName("ResidentName")
    var residentName: String?,
    @SerializedName("FloorDetails")
    var floorDetails: String?,
    @SerializedName("EventDate")
    var eventDate: String?,
    @SerializedName("DishType")
    var DishType: String?,
    @SerializedName("EventName")
    var eventName: ArrayList<EventName>,
    @SerializedName("MealType")
    var MealType: String?,
    @SerializedName("MajorEventName")
    var MajorEventName: String?,
    @SerializedName("IsResidentChoice")
    var isResidentChoice: Boolean?,
    @SerializedName("OrderInstructions")
    var orderInstructions: String?,
    @SerializedName("Allergies")
    var allergies: String?,
    @SerializedName("ThickenedFluids")
    var ThickenedFluids: Int?,
    @SerializedName("ThickenedFluidsType")
    var thickenedFluidsType: String?,
    @SerializedName("FoodRequirementsType")
    var foodRequirementsType: String?,
    @SerializedName("Timeleft")
    var Timeleft: Int?,
    @SerializedName("OrderBy")
    var orderBy: String?,
    @SerializedName("OrderTime")
    var orderTime: String?
)
