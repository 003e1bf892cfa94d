/*
 * An ID and label pair for one peri-wound area type; either stays null when missing.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class PeriWoundAreaTypeList(
        @SerializedName("PeriWoundAreaTypeID") var periWoundAreaTypeID: Int? = null,
        @SerializedName("PeriWoundAreaType") var periWoundAreaType: String? = null
)
