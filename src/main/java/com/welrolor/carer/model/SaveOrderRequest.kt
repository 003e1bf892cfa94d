/*
 * Request body for saving a resident's meal order, which Gson writes out with each property under
 * the capitalised JSON key in its annotation.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every id is sent as a String, and all dish ids travel together in the single DishIDs string; the
 * trailing comma after the last parameter is allowed by Kotlin and changes nothing.
 */
data class SaveOrderRequest(
    @SerializedName("ResidentOrderID") val residentOrderID: String,
    @SerializedName("FK_ResidentID") val residentID: String,
    @SerializedName("FK_CareHomeID")val careHomeID: String,
    @SerializedName("FK_MealTypeID")val mealTypeID: String,
    @SerializedName("IsPreviousOrder")val isPreviousOrder: Boolean,
    @SerializedName("IsResidentChoice")val isResidentChoice: Boolean,
    @SerializedName("OrderDate")val orderDate: String,
    @SerializedName("OrderInstructions")val orderInstructions: String,
    @SerializedName("CreatedBy")val createdBy: String,
    @SerializedName("ModifiedBy")val modifiedBy: String,
    @SerializedName("IsActive")val isActive: Boolean,
    @SerializedName("DishIDs")val dishIDs: String,
    @SerializedName("ResidentOrderDetailsID")val residentOrderDetailsID: String,
)
