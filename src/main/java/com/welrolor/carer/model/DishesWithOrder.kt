/*
 * Room result pairing an embedded DishesList with the OffOrders row sharing its id.
 */
package com.welrolor.carer.model

import androidx.room.Embedded
import androidx.room.Relation

data class DishesWithOrder (
    @Embedded val dishesList: DishesList,
    @Relation(parentColumn = "id", entityColumn = "id")
    val order: OffOrders
        )
