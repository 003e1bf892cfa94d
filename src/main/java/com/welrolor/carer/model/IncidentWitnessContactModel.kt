/*
 * Holds a contact's id, full name, address and number, without any JSON annotations.
 */
package com.welrolor.carer.model

data class IncidentWitnessContactModel(
    val contactId: Int,
    val fullName: String,
    val address: String,
    val number: String
)
