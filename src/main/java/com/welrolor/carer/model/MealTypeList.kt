/*
 * Represents a meal type both as a Room table row and as a Gson-parsed JSON object.
 */
package com.welrolor.carer.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity
data class MealTypeList(

    @Expose
    @SerializedName("MealTypeID")
    @PrimaryKey var mealTypeID: Int? = null,

    @Expose
    @SerializedName("MealType")
    var mealType: String? = null

)
