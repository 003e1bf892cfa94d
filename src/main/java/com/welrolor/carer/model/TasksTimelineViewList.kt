/*
 * Carries one timeline entry of a task as Gson parses it, with each property read from the JSON
 * key in its annotation. It holds the entry's header and text, who assigned and created the task
 * and when, and an upload path with its file name. It is a plain data class with no persistence or
 * parcel support.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class TasksTimelineViewList(

    @field:SerializedName("TimelineHeader")
	val timelineHeader: String?,

    @field:SerializedName("TimelineText")
	val timelineText: String?,

    @field:SerializedName("TaskID")
	val taskId: String?,

    @field:SerializedName("AreaDevelopement")
	val areaDevelopment: String?,

    @field:SerializedName("ActionRequiredNotes")
	val actionRequirednotes: String?,

    @field:SerializedName("AssignedBy")
	val assinedBy: String?,

    @field:SerializedName("AssignedOn")
	val assignedOn: String?,

    @field:SerializedName("CreatedBy")
	val createdBy: String?,

    @field:SerializedName("CreatedOn")
	val createdOn: String,

    @field:SerializedName("IsActive")
	val isActive: Boolean,

    @field:SerializedName("IsAdditonalCommentsChanged")
	val isAdditionaCommentsChange: Boolean,

    @field:SerializedName("UploadPath")
	val uploadPath: String,

    @field:SerializedName("ActualFilename")
	val actualFilename: String
)
