/*
 * Declares callbacks a hosting view implements; most take resident and recording id strings, while
 * body-map history takes a nullable Int log id.
 */
package com.welrolor.carer.ui.adapter

interface ImagesDisplayView {
    fun displayImages(residentID: String, recordingID: String)
    fun onNavigateToShiftFragments(residentID: String, recordingID: String)
    fun navigateToIncident(residentID: String, recordingID: String)
    fun onNavigateToBodyMap(recordingID: String)
    fun onNavigateToBodyMapHistory(bodyMapObsLogId: Int?)
    fun getAbcPdf(residentID: String, recordingID: String, abcId: String)
}
