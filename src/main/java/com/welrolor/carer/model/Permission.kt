/*
 * Read, write and delete flags for one module under a permission ID.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Property casing varies, but the SerializedName keys decide which JSON fields fill them.
 */
data class Permission(
        @SerializedName("PermissionID")
        val PermissionID: Int,
        @SerializedName("ModuleID")
        val moduleID: Int,
        @SerializedName("ModuleName")
        val ModuleName: String,
        @SerializedName("CanWrite")
        val CanWrite: Boolean,
        @SerializedName("CanRead")
        val canRead: Boolean,
        @SerializedName("CanDelete")
        val CanDelete: Boolean
)
