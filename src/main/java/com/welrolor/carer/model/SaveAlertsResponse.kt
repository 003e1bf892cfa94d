/*
 * Gson maps the reply's single status field to a non-null Boolean.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class SaveAlertsResponse(
    @SerializedName("status")
    val status: Boolean,
)
