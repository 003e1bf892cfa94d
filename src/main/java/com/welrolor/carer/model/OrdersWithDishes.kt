/*
 * Room result pairing one OffOrders row with every DishesList row whose id matches its id.
 */
package com.welrolor.carer.model

import androidx.room.Embedded
import androidx.room.Relation

data class OrdersWithDishes(
    @Embedded val order: OffOrders,
    @Relation(parentColumn = "id", entityColumn = "id")
    val dishes: List<DishesList>
)
