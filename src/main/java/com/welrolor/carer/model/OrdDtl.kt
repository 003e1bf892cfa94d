/*
 * Holds one OrdDtl record as Gson reads it from JSON. Each property is bound to the key named in
 * its SerializedName annotation, so a Kotlin name may differ from its key, as FKResidentID does
 * from FK_ResidentID.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Gson can use
 * it, leaving a missing key null, or an empty list for EventName.
 */
data class OrdDtl(
    @SerializedName("ResidentOrderID") var ResidentOrderID: Int? = null,
    @SerializedName("IsOrderDtlObsLogged") var IsOrderDtlObsLogged: Boolean? = null,
    @SerializedName("FK_ResidentID") var FKResidentID: Int? = null,
    @SerializedName("ResidentName") var ResidentName: String? = null,
    @SerializedName("FloorDetails") var FloorDetails: String? = null,
    @SerializedName("EventDate") var EventDate: String? = null,
    @SerializedName("EventName") var EventName: ArrayList<OrderEventName> = arrayListOf(),
    @SerializedName("MealTypeID") var MealTypeID: Int? = null,
    @SerializedName("MealType") var MealType: String? = null,
    @SerializedName("MajorEventName") var MajorEventName: String? = null,
    @SerializedName("IsResidentChoice") var IsResidentChoice: Boolean? = null,
    @SerializedName("Allergies") var Allergies: String? = null,
    @SerializedName("IsOrderDeleted") var IsOrderDeleted: Int? = null,
    @SerializedName("OrderBy") var OrderBy: String? = null,
    @SerializedName("OrderTime") var OrderTime: String? = null,
    @SerializedName("RecordingID") var RecordingID: Int? = null
)
