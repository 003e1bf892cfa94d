/*
 * Rota reply parsed by Gson; each list is nullable, so a missing key leaves it null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class MyRotaResponse(
    @SerializedName("Days")
    val Days: List<Day>?,

    @SerializedName("Staff")
    val staff: List<Staff>?,

    @SerializedName("HeaderText")
    val headerText: List<HeaderText>?
)
