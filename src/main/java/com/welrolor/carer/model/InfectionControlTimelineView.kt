/*
 * Holds one infection control timeline entry that Gson reads from JSON, binding each property to
 * the payload key named in its SerializedName.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields by reflection, so a key missing from the JSON leaves a Boolean false and can
 * leave even a non-null String null.
 */
data class InfectionControlTimelineView(
    @SerializedName("TimelineHeader") val if_timelineHeader: String?,
    @SerializedName("TimelineText") val if_timelineText: String?,
    @SerializedName("TaskID") val if_taskId: String?,
    @SerializedName("Environment") val if_environment: String?,
    @SerializedName("ActionRequiredNotes") val if_actionRequiredNotes: String?,
    @SerializedName("AssignedBy") val if_assignedBy: String?,
    @SerializedName("AssignedOn") val if_assignedOn: String?,
    @SerializedName("CreatedBy") val if_createdBy: String?,
    @SerializedName("CreatedOn") val if_createdOn: String?,
    @SerializedName("IsActive") val if_isActive: Boolean,
    @SerializedName("IsAdditonalCommentsChanged") val if_isAdditionaCommentsChange: Boolean,
    @SerializedName("UploadPath") val if_uploadPath: String,
    @SerializedName("ActualFilename") val if_actualFilename: String
)
