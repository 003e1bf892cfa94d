/*
 * Pairs a tissue type id with its name from JSON; both default to null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class TissueTypeList(

    @field:SerializedName("TissueTypeID")
    var tissueTypeID: Int? = null,

    @field:SerializedName("TissueType")
    var tissueType: String? = null
)
