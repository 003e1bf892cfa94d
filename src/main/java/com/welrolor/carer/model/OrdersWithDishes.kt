package com.welrolor.carer.model

/**
 * Pairs one OffOrders with its DishesList entries; an empty dishes list is allowed.
 */
data class OrdersWithDishes(
    val order: OffOrders,
    val dishes: List<DishesList>
)
