/*
 * Holds five mutable Int counts for single observations, multi observations, alerts, orders and
 * messages.
 */
package com.welrolor.carer.model

data class NeedToSyncCountModel(
    var singleObservationsCount: Int,
    var multiObservationsCount: Int,
    var alertsCount: Int,
    var ordersCount: Int,
    var messagesCount: Int
)
