/*
 * Holds one resident's meal order record as read from JSON by Gson, with each @SerializedName key
 * mapped onto a Kotlin property, including keys such as FK_residentID whose spelling differs from
 * the property name.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves its
 * property null. IsDeleted and OrderRating arrive as Int, and OrderDate and DeletedDate stay as
 * raw strings.
 */
data class OrderEventName(
    @SerializedName("FK_residentID")
    var FKResidentID: Int?=null,
    @SerializedName("ResidentOrderDetailsID")
    var ResidentOrderDetailsID: Int?=null,
    @SerializedName("ResidentName")
    var ResidentName: String?=null,
    @SerializedName("OrderDate")
    var OrderDate: String?=null,
    @SerializedName("MealType")
    var MealType: String?=null,
    @SerializedName("DishType")
    var DishType: String?=null,
    @SerializedName("EventName")
    var EventName: String?=null,
    @SerializedName("DishesAllergens")
    var DishesAllergens: String?=null,
    @SerializedName("FK_DishID")
    var FKDishID: Int?=null,
    @SerializedName("MediaPath")
    var MediaPath: String?=null,
    @SerializedName("MediaName")
    var MediaName: String?=null,
    @SerializedName("MediaOriginalName")
    var MediaOriginalName: String?=null,
    @SerializedName("IsDeleted")
    var IsDeleted: Int?=null,
    @SerializedName("DeletedBy")
    var DeletedBy: String?=null,
    @SerializedName("DeleteReason")
    var DeleteReason: String?=null,
    @SerializedName("DeletedUserName")
    var DeletedUserName: String?=null,
    @SerializedName("DeletedDate")
    var DeletedDate: String?=null,
    @SerializedName("FeedbackDetails")
    var FeedbackDetails: String?=null,
    @SerializedName("OrderInstructions")
    var OrderInstructions: String?=null,
    @SerializedName("OrderRating")
    var OrderRating: Int?=null,
)
