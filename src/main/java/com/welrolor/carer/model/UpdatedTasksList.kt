/*
 * Holds one task record read from JSON by Gson, which fills each property from the key named in
 * the @SerializedName above it, so the Kotlin property names need not match the JSON keys.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every property carries an updated_ prefix and some differ from their keys; for example, the JSON
 * key ModifiedDate fills updated_assignedDate, so search by key rather than by property name.
 */
data class UpdatedTasksList(

    @SerializedName("FK_UserID")
    val updated_fk_userid: Int,
    @SerializedName("AssignedBy")
    val updated_assignedBy: String,
    @SerializedName("ID")
    val updated_id: Int,
    @SerializedName("AdditonalComments")
    val updated_additionalComments: String,
    @SerializedName("Area")
    val updated_area: String,
    @SerializedName("ActionRequiredNotes")
    val updated_actionRequired: String,
    @SerializedName("Status")
    val updated_status: Int,
    @SerializedName("StatusType")
    val updated_statusType: String,
    @SerializedName("ModifiedDate")
    val updated_assignedDate: String,
    @SerializedName("ActionType")
    val updated_actionType: String,
    @SerializedName("IsPublished")
    val updated_isPublished: Boolean,
    )
