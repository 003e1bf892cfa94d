/*
 * Exudate type ID and label that Gson reads from JSON.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * All-null defaults give a no-argument constructor.
 */
data class WoundExudateTypeList(

		@field:SerializedName("WoundExudateTypeID")
		var woundExudateTypeID: Int? = null,

		@field:SerializedName("WoundExudateType")
		var woundExudateType: String? = null
)
