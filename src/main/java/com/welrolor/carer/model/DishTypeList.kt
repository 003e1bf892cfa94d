/*
 * Maps each dish-type lookup entry from JSON through Gson and stores it as a Room table row keyed
 * by its ID.
 */
package com.welrolor.carer.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity
data class DishTypeList (


    @Expose
    @SerializedName("ID") @PrimaryKey var iD: Int? = null,
    @Expose
    @SerializedName("LookupValue") var lookupValue: String? = null
)
