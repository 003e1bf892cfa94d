/*
 * Carries an order record for one resident as read from JSON, with each property bound by
 * @SerializedName to its JSON key.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var, so a key absent from the JSON leaves it null. IsOrderDtl,
 * ThickenedFluids and IsOrderDeleted arrive as Int, while IsResidentChoice is a Boolean. EventName
 * holds a list of OrderEvent objects rather than a string.
 */
data class ObjObservationResonseValues(
    @SerializedName("ResidentOrderID") var ResidentOrderID: Int?,
    @SerializedName("IsOrderDtl") var IsOrderDtl: Int?,
    @SerializedName("FK_ResidentID") var FKResidentID: Int?,
    @SerializedName("ResidentName") var ResidentName: String?,
    @SerializedName("FloorDetails") var floorDetails: String?,
    @SerializedName("EventDate") var EventDate: String?,
    @SerializedName("EventName") var eventName: ArrayList<OrderEvent>?,
    @SerializedName("MealType") var mealType: String?,
    @SerializedName("MajorEventName") var MajorEventName: String?,
    @SerializedName("IsResidentChoice") var isResidentChoice: Boolean?,
    @SerializedName("OrderInstructions") var orderInstructions: String?,
    @SerializedName("Allergies") var allergies: String?,
    @SerializedName("ThickenedFluids") var ThickenedFluids: Int?,
    @SerializedName("ThickenedFluidsType") var thickenedFluidsType: String?,
    @SerializedName("FoodRequirementsType") var foodRequirementsType: String?,
    @SerializedName("IsOrderDeleted") var isOrderDeleted: Int?,
    @SerializedName("OrderBy") var orderBy: String?,
    @SerializedName("OrderTime") var orderTime: String?,

    )
