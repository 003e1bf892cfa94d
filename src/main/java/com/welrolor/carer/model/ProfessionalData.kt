/*
 * Gson-mapped holder for three ProfessionalSupport lists, each read from its own JSON key.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ProfessionalData(
        @SerializedName("ProfessionalSupportData")
        var professionalSupportData: ArrayList<ProfessionalSupportData> = arrayListOf(),

        @SerializedName("ProfessionalSupportDefaultData")
        var ProfessionalSupportDefaultData: ArrayList<ProfessionalSupportDefaultData> = arrayListOf(),

        @SerializedName("ProfessionalSupportInputData")
        var ProfessionalSupportInputData: ArrayList<ProfessionalSupportInputData> = arrayListOf()

)
