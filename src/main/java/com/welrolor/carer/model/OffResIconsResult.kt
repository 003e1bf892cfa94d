/*
 * Wraps a status flag, message and a nullable list of per-enquiry icon groups.
 */
package com.welrolor.carer.model

data class OffResIconsResult(
    val status: Boolean,
    val message: String,
    val data: List<OffResIconsResponse>?
)
