/*
 * Room entity keyed by a string id, with a mutable isNeedToSync flag stored alongside the same
 * three fields that NotificationResolvedRequest carries.
 */
package com.welrolor.carer.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import androidx.room.ColumnInfo

/**
 * id and isNeedToSync have no SerializedName, so Gson reads and writes them under their field
 * names.
 */
@Entity
data class NotificationResolved(
    @PrimaryKey val id: String,
    var isNeedToSync:Boolean,
    @SerializedName("AlertId")
    @ColumnInfo(name = "AlertId") val alertId: Int,
    @SerializedName("Type")
    @ColumnInfo(name = "Type") val type: String,
    @SerializedName("UserID")
    @ColumnInfo(name = "UserID") val userID: String
)
