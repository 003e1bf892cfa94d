package com.welrolor.carer.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DishTypeList (


    @Expose
    @SerializedName("ID") var iD: Int? = null,
    @Expose
    @SerializedName("LookupValue") var lookupValue: String? = null
)
