package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these by JSON key; every field is nullable with a null default, so keys absent from
 * the payload stay null rather than failing parsing.
 */
data class EventName(
    @SerializedName("DishType")
    var DishType: String? = null,
    @SerializedName("Dishes")
    var Dishes: String? = null,
    @SerializedName("Allergens")
    var Allergens: String? = null,

    @SerializedName("IsDeleted")
    var IsDeleted: Int? = null,
    @SerializedName("DeletedBy")
    var DeletedBy: String? = null,
    @SerializedName("DeleteReason")
    var DeleteReason: String? = null,
    @SerializedName("DeletedUserName")
    var DeletedUserName: String? = null,
    @SerializedName("DeletedDate")
    var DeletedDate: String? = null,
)
