/*
 * Pairs a resident's details with their OrderDetails list, mapped from JSON keys by Gson.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * The fields have non-null types, but Gson sets them by reflection, so a missing key can still
 * leave one null.
 */
data class CarerOrderResponse(
	@field:SerializedName("FK_ResidentID")
	val fk_ResidentID: Int,

	@field:SerializedName("FK_CareHomeID")
	val fk_CareHomeID: Int,

	@field:SerializedName("Residentname")
	val residentname: String,

	@field:SerializedName("ProfilePic")
	val profilePic: String,

	@field:SerializedName("RoomNumber")
	val roomNumber: String,

	@field:SerializedName("ResidentAllergies")
	val residentAllergies: String,

	@field:SerializedName("OrderList")
	val orderList: List<OrderDetails>
)
