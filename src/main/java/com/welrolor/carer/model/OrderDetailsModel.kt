/*
 * Plain holder of a customer's display name, room number and image URL.
 */
package com.welrolor.carer.model

data class OrderDetailsModel(

    val customerImageUrl: String,
    val customerName: String,
    val customerRoomNum: String
)
