/*
 * One wound type row: a nullable ID paired with its display text.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class WoundTypeList(
    @SerializedName("WoundTypeID")
    var woundTypeID: Int? = null,
    
    @SerializedName("WoundType")
    var woundType: String? = null
)
