/*
 * Unannotated meal summary grouping display fields with that meal's order details.
 */
package com.welrolor.carer.model

data class OrdersModel(
    val mealName: String,
    val mealImageUrl: String,
    val mealColour: String,
    val mealCategoryName:String,
    val orderDetails: List<OrderDetailsModel>
)
