/*
 * JSON body for saving an incident log comment against a resident's recording.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * residantID is sent under the key FK_RedientID.
 */
data class SaveIncidentCommentRequest(
    @SerializedName("FK_RedientID")  var residantID: String,
    @SerializedName("RecordingID")     var recordingID: String,
    @SerializedName("IncidentLog_Comments")     var comments: String
    )
