/*
 * Serves both as a Room entity and as a Gson target for a user's details and care homes.
 */
package com.welrolor.carer.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity
data class UserDetails(
    @PrimaryKey var userId: String,
    @SerializedName("userDetails")
    @Expose
    var userDetails: List<UserDetail>? = null,
    @SerializedName("careHomes")
    @Expose
    var careHomes: List<CareHome>? = null

)
