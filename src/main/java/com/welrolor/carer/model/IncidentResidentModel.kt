/*
 * Holds a resident's id, name, escalate value and reason, without any JSON key annotations.
 */
package com.welrolor.carer.model

data class IncidentResidentModel(
    val residentId: Int,
    val residentName: String,
    val escalate: String,
    val reason: String
)
