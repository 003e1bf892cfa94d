/*
 * Maps a resident's order details from JSON via Gson, with each key bound to a backing field.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * All fields except fk_MealTypeID are nullable. The residentAllergies default applies only when
 * Kotlin code calls the constructor.
 */
data class CarerOrderDetailsModel(

	@field:SerializedName("FK_ResidentID")
	val fk_ResidentID: Int?,

	@field:SerializedName("FK_CareHomeID")
	val fk_CareHomeID: Int?,

	@field:SerializedName("Residentname")
	val residentname: String?,

	@field:SerializedName("ProfilePic")
	val profilePic: String?,

	@field:SerializedName("RoomNumber")
	val roomNumber: String?,

	@field:SerializedName("FK_MealTypeID")
	val fk_MealTypeID: Int,

	@field:SerializedName("DishList")
	val dishList: List<DishesList>?,

	@field:SerializedName("ResidentAllergies")
	val residentAllergies: String? = null,

	)
