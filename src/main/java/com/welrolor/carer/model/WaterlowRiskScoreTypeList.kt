/*
 * Waterlow risk score type record, filled by Gson from the JSON keys named in each field's
 * SerializedName annotation.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * All eight properties are nullable with no defaults, so Kotlin callers must pass each one.
 */
data class WaterlowRiskScoreTypeList(

		@field:SerializedName("WaterlowRiskScoreTypeId")
		var WaterlowRiskScoreTypeId: Int?,

		@field:SerializedName("WaterlowRiskScoreType")
		var WaterlowRiskScoreType: String?,

		@field:SerializedName("WaterlowRiskScoreLevel")
		var WaterlowRiskScoreLevel: String?,

		@field:SerializedName("CreatedBy")
		var CreatedBy: Int?,

		@field:SerializedName("CreatedDate")
		var CreatedDate: String?,

		@field:SerializedName("ModifiedBy")
		var ModifiedBy: Int?,

		@field:SerializedName("ModifiedDate")
		var ModifiedDate: String?,

		@field:SerializedName("IsActive")
		var IsActive: Boolean?
)
