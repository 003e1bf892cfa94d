/*
 * Holds one id and value pair from lookup JSON, and either may be null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class LookupDataSource(
    @SerializedName("LookupId")
    val lookupId: Int?,
    @SerializedName("Lookupvalue")
    val lookupvalue:String?
)
