/*
 * Wraps one observation date, kept as the raw JSON string.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ObservationDatesResultsData (

	@SerializedName("observationDate") var observationDate : String? = null

)
