/*
 * Holds one resident meal order as a Gson-mapped value whose JSON keys come from @SerializedName,
 * and nests its dishes as OffNewDishRequest objects under the OfflineDish key.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * The ids residentOrderID, the three FK_ fields and loggedinUserId, plus the OfflineDish list, are
 * non-null, so a Kotlin caller must supply them; dishIDs is a separate nullable String next to
 * that list.
 */
data class OffNewOrderRequest(

    @SerializedName("ResidentOrderID")
    val residentOrderID: String,

    @SerializedName("FK_ResidentID")
    val fK_ResidentID: String,

    @SerializedName("FK_CareHomeID")
    val fK_CareHomeID: String,

    @SerializedName("FK_MealTypeID")
    val fK_MealTypeID: String,

    @SerializedName("IsPreviousOrder")
    val isPreviousOrder: Boolean?,

    @SerializedName("IsResidentChoice")
    val isResidentChoice: Boolean?,

    @SerializedName("OrderDate")
    val orderDate: String?,

    @SerializedName("OrderInstructions")
    val orderInstructions: String?,

    @SerializedName("CreatedBy")
    val createdBy: String?,

    @SerializedName("CreatedDate")
    val createdDate: String?,

    @SerializedName("ModifiedBy")
    val modifiedBy: String?,

    @SerializedName("ModifiedDate")
    val modifiedDate: String?,

    @SerializedName("IsActive")
    val isActive: Boolean?,

    @SerializedName("DishIDs")
    val dishIDs: String?,

    @SerializedName("ResidentOrderDetailsID")
    val residentOrderDetailsID: String?,

    @SerializedName("LoggedinUserId")
    val loggedinUserId: String,

    @SerializedName("OfflineDish")
    val OfflineDish: List<OffNewDishRequest>
)
