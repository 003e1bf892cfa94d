/*
 * Holds one incident note as immutable values, with no @SerializedName key mappings.
 */
package com.welrolor.carer.model

data class IncidentNotesModel(
    val notesId: Int,
    val notes: String,
    val date: String,
    val userName: String,
    val isDelete:Boolean
)
