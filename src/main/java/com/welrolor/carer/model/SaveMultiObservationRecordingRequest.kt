/*
 * Wraps several observation recordings so that Gson sends them as one ObservationRecording JSON
 * array.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class SaveMultiObservationRecordingRequest(
    @SerializedName("ObservationRecording") var observationRecording: List<SaveObservationRecordingRequest>
)
