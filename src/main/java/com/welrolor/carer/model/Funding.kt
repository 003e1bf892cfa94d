/*
 * Holds one funding record mapped by Gson from its JSON keys, with audit fields for creation and
 * change.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Fields are nullable vars, so absent keys stay null.
 */
data class Funding(

    @SerializedName("FundingID") var FundingID: Int?,

	@SerializedName("Funding") var Funding: String?,

	@SerializedName("CreatedBy") var CreatedBy: Int?,

	@SerializedName("CreatedDate") var CreatedDate: String?,

	@SerializedName("ModifiedBy") var ModifiedBy: Int?,

	@SerializedName("ModifiedDate") var ModifiedDate: String?,

	@SerializedName("IsActive") var IsActive: Boolean?,

	@SerializedName("OrderLevel") var OrderLevel: String?
)
