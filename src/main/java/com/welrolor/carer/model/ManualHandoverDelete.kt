/*
 * Gson-mapped body carrying a group id, deletion notes and a creator; each field is nullable and
 * starts null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ManualHandoverDelete(
    @SerializedName("GroupId")
    var GroupId:Int? = null,
    @SerializedName("DeletedNotes")
    var DeletedNotes:String? = null,
    @SerializedName("CreatedBy")
    var CreatedBy:String?=null
)
