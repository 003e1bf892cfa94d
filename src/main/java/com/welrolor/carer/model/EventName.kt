/*
 * Holds one dish record that Gson maps to and from JSON, with its dish type, dishes and allergens
 * plus the deletion details; @SerializedName ties each property to a capitalised JSON key.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so any key missing from the JSON leaves its
 * property null.
 */
data class EventName(
    @SerializedName("DishType")
    var dishType: String? = null,
    @SerializedName("Dishes")
    var dishes: String? = null,
    @SerializedName("Allergens")
    var allergens: String? = null,

    @SerializedName("IsDeleted")
    var isDeleted: Int? = null,
    @SerializedName("DeletedBy")
    var deletedBy: String? = null,
    @SerializedName("DeleteReason")
    var deleteReason: String? = null,
    @SerializedName("DeletedUserName")
    var deletedUserName: String? = null,
    @SerializedName("DeletedDate")
    var deletedDate: String? = null,
)
