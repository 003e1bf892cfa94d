/*
 * Batches several offline observation recordings under the single ObservationRecording JSON key as
 * a non-null, reassignable list.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class OfflineSaveMultiObservationRecordingRequest(
	@SerializedName("ObservationRecording") var observationRecording: List<OfflineSaveObservationRecordingRequest>
)
