package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because Gson leaves absent JSON keys null. IsOrderDtl, ThickenedFluids
 * and IsOrderDeleted arrive as Int flags, not Booleans, so callers must compare against numbers.
 * EventName holds a list of OrderEvent objects, not a single name. Property names match the JSON
 * keys except FKResidentID, which maps FK_ResidentID.
 */
data class ObjObservationResonseValues(
    @SerializedName("ResidentOrderID") var ResidentOrderID: Int?,
    @SerializedName("IsOrderDtl") var IsOrderDtl: Int?,
    @SerializedName("FK_ResidentID") var FKResidentID: Int?,
    @SerializedName("ResidentName") var ResidentName: String?,
    @SerializedName("FloorDetails") var FloorDetails: String?,
    @SerializedName("EventDate") var EventDate: String?,
    @SerializedName("EventName") var EventName: ArrayList<OrderEvent>?,
    @SerializedName("MealType") var MealType: String?,
    @SerializedName("MajorEventName") var MajorEventName: String?,
    @SerializedName("IsResidentChoice") var IsResidentChoice: Boolean?,
    @SerializedName("OrderInstructions") var OrderInstructions: String?,
    @SerializedName("Allergies") var Allergies: String?,
    @SerializedName("ThickenedFluids") var ThickenedFluids: Int?,
    @SerializedName("ThickenedFluidsType") var ThickenedFluidsType: String?,
    @SerializedName("FoodRequirementsType") var FoodRequirementsType: String?,
    @SerializedName("IsOrderDeleted") var IsOrderDeleted: Int?,
    @SerializedName("OrderBy") var OrderBy: String?,
    @SerializedName("OrderTime") var OrderTime: String?,

    )
