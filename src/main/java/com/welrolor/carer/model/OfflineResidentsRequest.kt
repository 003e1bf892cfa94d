/*
 * Paged resident search body sent through Gson; pageNumber is a var, so the same instance can be
 * moved to the next page between calls, while SearchKeyWord may be null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class OfflineResidentsRequest(
	@SerializedName("FK_CareHomeID") val FK_CareHomeID: Int,
	@SerializedName("SearchKeyWord") val SearchKeyWord: String?,
	@SerializedName("ResidentStageID") val ResidentStageID: Int,
	@SerializedName("PageNumber") var pageNumber: Int,
	@SerializedName("PageSize") val pageSize: Int
)
