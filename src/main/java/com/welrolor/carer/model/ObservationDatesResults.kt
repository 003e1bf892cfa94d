/*
 * Holds the status code, success flag, message, error and observation-date list for the envelope's
 * result.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ObservationDatesResults (

	@SerializedName("statusCode") var statusCode : Int? = null,
	@SerializedName("success")	  var success	 : Boolean? = null,
	@SerializedName("message")	  var message	 : String? = null,
	@SerializedName("data")		  var data		 : ArrayList<ObservationDatesResultsData> = arrayListOf(),
	@SerializedName("error")	  var error		 : String? = null

)
