package com.welrolor.carer.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MealTypeList(

    @Expose
    @SerializedName("MealTypeID")
    var mealTypeID: Int? = null,

    @Expose
    @SerializedName("MealType")
    var mealType: String? = null

)
