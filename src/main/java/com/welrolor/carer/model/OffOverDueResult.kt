/*
 * Wraps a status flag, message and a nullable list of per-enquiry overdue groups.
 */
package com.welrolor.carer.model

data class OffOverDueResult(
    val status: Boolean,
    val message: String,
    val data: List<OffOverDueResponse>?
)
