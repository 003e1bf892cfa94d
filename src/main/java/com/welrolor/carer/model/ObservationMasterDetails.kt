/*
 * Room table row and Gson record for one observation master entry, keyed by ObservationID, with
 * optional category, master category and subcategory ids.
 */
package com.welrolor.carer.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * residentId has no SerializedName, so Gson maps it by its Kotlin field name.
 */
@Entity
data class ObservationMasterDetails(var residentId : String,

    @SerializedName("ObservationID")
    @PrimaryKey var ObservationID: String,

    @SerializedName("FK_ObservationCategoryID")
    var FKObservationCategoryID: Int? = null,

    @SerializedName("MasterCategoryID")
    var MasterCategoryID: Int? = null,

    @SerializedName("FK_SubcategoryID")
    var FKSubcategoryID: Int? = null)
