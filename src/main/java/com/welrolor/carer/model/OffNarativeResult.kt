/*
 * Status flag, message and nullable list, which Gson maps by property name.
 */
package com.welrolor.carer.model

data class OffNarativeResult(
    val status: Boolean,
    val message: String,
    val data: List<OffNarativeStoryResponse>?
)
