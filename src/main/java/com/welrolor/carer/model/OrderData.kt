/*
 * Wraps the JSON array under key OrdDtl as a list of OrdDtl records.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class OrderData(
    @SerializedName("OrdDtl") var OrdDtl: ArrayList<OrdDtl> = arrayListOf()
)
