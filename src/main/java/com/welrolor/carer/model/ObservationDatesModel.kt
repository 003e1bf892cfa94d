/*
 * Maps a JSON envelope through Gson's SerializedName keys, with the payload in result beside
 * status and completion flags.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Default values apply when the class is built without arguments, so result then starts as an
 * empty ObservationDatesResults rather than null.
 */
data class ObservationDatesModel (

	@SerializedName("result"				) var result				: ObservationDatesResults? = ObservationDatesResults(),
	@SerializedName("id"					) var id					: Int? = null,
	@SerializedName("exception"				) var exception				: String? = null,
	@SerializedName("status"				) var status				: Int? = null,
	@SerializedName("isCanceled"			) var isCanceled			: Boolean? = null,
	@SerializedName("isCompleted"			) var isCompleted			: Boolean? = null,
	@SerializedName("isCompletedSuccessfully") var isCompletedSuccessfully: Boolean? = null,
	@SerializedName("creationOptions"		) var creationOptions		: Int? = null,
	@SerializedName("asyncState"			) var asyncState			: String? = null,
	@SerializedName("isFaulted"				) var isFaulted				: Boolean? = null


)
