/*
 * A status flag plus a list of PDF entries, each mapped from JSON.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class RiskAssessmentPDF(
    @SerializedName("status")   var status : Boolean,
    @SerializedName("data") var data : List<PDF>
)
