/*
 * Holds one order record parsed by Gson, where each SerializedName maps a capitalised JSON key
 * onto its property.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * The order's dishes come from the nested DishList JSON array.
 */
data class OrderDetails(

    @SerializedName("ResidentOrderID")
    val residentOrderID: Int,

    @SerializedName("FK_MealTypeID")
    val fk_MealTypeID: Int,

    @SerializedName("IsPreviousOrder")
    val isPreviousOrder: Boolean,

    @SerializedName("IsResidentChoice")
    val isResidentChoice: Boolean,

    @SerializedName("DishList")
    val dishList: List<DishesList>

)
