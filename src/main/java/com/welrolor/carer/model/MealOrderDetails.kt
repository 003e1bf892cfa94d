package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class MealOrderDetails(
    @SerializedName("FK_ResidentID")
    var FKResidentID: Int?,
    @SerializedName("ResidentName")
    var ResidentName: String?,
    @SerializedName("FloorDetails")
    var FloorDetails: String?,
    @SerializedName("EventDate")
    var EventDate: String?,
    @SerializedName("DishType")
    var DishType: String?,
    @SerializedName("EventName")
    var EventName: ArrayList<EventName>,
    @SerializedName("MealType")
    var MealType: String?,
    @SerializedName("MajorEventName")
    var MajorEventName: String?,
    @SerializedName("IsResidentChoice")
    var IsResidentChoice: Boolean?,
    @SerializedName("OrderInstructions")
    var OrderInstructions: String?,
    @SerializedName("Allergies")
    var Allergies: String?,
    @SerializedName("ThickenedFluids")
    var ThickenedFluids: Int?,
    @SerializedName("ThickenedFluidsType")
    var ThickenedFluidsType: String?,
    @SerializedName("FoodRequirementsType")
    var FoodRequirementsType: String?,
    @SerializedName("Timeleft")
    var Timeleft: Int?,
    @SerializedName("OrderBy")
    var OrderBy: String?,
    @SerializedName("OrderTime")
    var OrderTime: String?
)
