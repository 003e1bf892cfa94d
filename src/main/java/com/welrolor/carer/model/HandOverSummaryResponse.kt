/*
 * Holds a JSON reply's status flag, message and list of handover summaries; each field may be
 * null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class HandOverSummaryResponse (
    @SerializedName("status")
    val status: Boolean?,

    @SerializedName("data")
    val data: List<HandOverSummary>?,

    @SerializedName("message")
    val message: String?
)
