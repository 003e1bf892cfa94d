/*
 * Binds one meal type's JSON record (MealTypeID, MealType, OrderDetails) to properties through
 * Gson annotations.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class Order(
    @SerializedName("MealTypeID") var MealTypeID: Int,
    @SerializedName("MealType") var mealType: String,
    @SerializedName("OrderDetails") var orderDetails: ArrayList<MealOrderDetails>?

    )
