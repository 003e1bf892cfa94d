/*
 * Gson-mapped recording ID with an Int parent-recording flag; either may be null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class OfflineRecordingId(
	@SerializedName("RecordingID")
	val recordingID : Int?,

	@SerializedName("IsParentRecording")
	val isParentRecording : Int?
)
