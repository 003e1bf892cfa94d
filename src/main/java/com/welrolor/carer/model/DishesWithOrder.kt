package com.welrolor.carer.model

/**
 * Pairs a dishes list with its order; both fields are required and non-null.
 */
data class DishesWithOrder (
    val dishesList: DishesList,
    val order: OffOrders
        )
