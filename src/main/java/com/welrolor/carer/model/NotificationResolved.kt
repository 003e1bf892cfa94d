package com.welrolor.carer.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * id and isNeedToSync have no SerializedName, so Gson uses their own names if this class is
 * serialized.
 */
@Entity
data class NotificationResolved(
    @PrimaryKey val id: String,
    var isNeedToSync:Boolean,
    @SerializedName("AlertId")
    val AlertId: Int,
    @SerializedName("Type")
    val Type: String,
    @SerializedName("UserID")
    val UserID: String
)
