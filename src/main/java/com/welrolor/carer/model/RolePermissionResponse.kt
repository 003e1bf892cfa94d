/*
 * Status, message and a list of Permission entries, all declared non-null and mapped from JSON
 * keys.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class RolePermissionResponse(
    @SerializedName("status") val status : Boolean,
    @SerializedName("permissions") val permissions : List<Permission>,
    @SerializedName("message") val message : String,
)
