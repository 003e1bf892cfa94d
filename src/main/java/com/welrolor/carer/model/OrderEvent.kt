/*
 * Holds one resident's meal order as read from JSON by Gson, with each property bound to a server
 * key through @SerializedName so the Kotlin names can differ from the server's casing.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a JSON object that lacks any key still
 * produces an instance, and the absent fields read as null.
 */
data class OrderEvent(
	@SerializedName("FK_residentID") var fKResidentID: Int? = null,
	@SerializedName("ResidentOrderDetailsID") var residentOrderDetailsID: Int? = null,
	@SerializedName("ResidentName") var residentName: String? = null,
	@SerializedName("OrderDate") var orderDate: String? = null,
	@SerializedName("MealType") var mealType: String? = null,
	@SerializedName("DishType") var dishType: String? = null,
	@SerializedName("EventName") var eventName: String? = null,
	@SerializedName("DishesAllergens") var dishesAllergens: String? = null,
	@SerializedName("FK_DishID") var fKDishID: Int? = null,
	@SerializedName("MediaPath") var mediaPath: String? = null,
	@SerializedName("MediaName") var mediaName: String? = null,
	@SerializedName("MediaOriginalName") var mediaOriginalName: String? = null,
	@SerializedName("IsDeleted") var isDeleted: Int? = null,
	@SerializedName("DeletedBy") var deletedBy: Int? = null,
	@SerializedName("DeleteReason") var deleteReason: String? = null,
	@SerializedName("DeletedUserName") var deletedUserName: String? = null,
	@SerializedName("DeletedDate") var deletedDate: String? = null,
	@SerializedName("FeedbackDetails") var feedbackDetails: String? = null,
	@SerializedName("OrderInstructions") var orderInstructions: String? = null,
	@SerializedName("OrderRating") var orderRating: Int? = null,
)
