/*
 * Wraps a status flag, message and a nullable list of observation master details.
 */
package com.welrolor.carer.model

data class OffObservationMaster(
    val status: Boolean,
    val message: String,
    val data: List<ObservationMasterDetailsResponse>?
)
