/*
 * Gson-parsed image record for a dish, linked to it by FK_DishID and carrying the media path and
 * both names.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class OrderDishImages(

    @SerializedName("FK_DishID")
    val dishID: String,

    @SerializedName("MediaPath")
    val mediaPath: String,

    @SerializedName("MediaName")
    val mediaName: String,

    @SerializedName("MediaOriginalName")
    val mediaOriginalName: String

)
