/*
 * Exudate amount type ID and label that Gson reads from JSON.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * All-null defaults give this class a no-argument constructor.
 */
data class WoundExudateAmountTypeList(

		@field:SerializedName("WoundExudateAmountTypeID")
		var woundExudateAmountTypeID: Int? = null,

		@field:SerializedName("WoundExudateAmountType")
		var woundExudateAmountType: String? = null
)
