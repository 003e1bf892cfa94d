/*
 * Reads a generic response's status flag and message, and both stay null when their keys are
 * absent.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ResDefaultModel(
    @SerializedName("status")
    var status: Boolean? = null,
    @SerializedName("message")
    var message: String? = null
)
