/*
 * One report category: ID comes as a string but ParentID as an Int, both nullable.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ObsCategoryType(
    @SerializedName("ID")
    var id: String? = null,

    @SerializedName("ParentID")
    var parentID: Int? = null,

    @SerializedName("name")
    var name: String? = null
)
