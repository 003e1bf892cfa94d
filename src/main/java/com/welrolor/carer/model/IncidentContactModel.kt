/*
 * Holds a contact's id, name, address and number as read-only values, with no Gson key
 * annotations.
 */
package com.welrolor.carer.model

data class IncidentContactModel(
    val contactId: Int,
    val fullName: String,
    val address: String,
    val number: String,
)
