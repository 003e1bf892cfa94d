/*
 * Waterlow score require type record, filled by Gson from the JSON keys named in each field's
 * SerializedName annotation.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * All eight properties are nullable with no defaults, so a Kotlin caller must supply each one.
 */
data class WaterlowScoreRequireTypeList(

		@field:SerializedName("WaterlowScoreRequireTypeId")
		var WaterlowScoreRequireTypeId: Int?,

		@field:SerializedName("WaterlowScoreRequireType")
		var WaterlowScoreRequireType: String?,

		@field:SerializedName("CreatedBy")
		var CreatedBy: Int?,

		@field:SerializedName("CreatedDate")
		var CreatedDate: String?,

		@field:SerializedName("ModifiedBy")
		var ModifiedBy: Int?,

		@field:SerializedName("ModifiedDate")
		var ModifiedDate: String?,

		@field:SerializedName("IsActive")
		var IsActive: Boolean?,

		@field:SerializedName("NarrativeValue")
		var NarrativeValue: String?
)
