/*
 * Holds a single nullable FK_ProfessionalContactId string, read by Gson, null by default.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ProfessionalSupportDefaultData(
        @SerializedName("FK_ProfessionalContactId")
        var FKProfessionalContactId: String? = null
)
