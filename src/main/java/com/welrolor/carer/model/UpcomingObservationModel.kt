/*
 * Mutable holder for one upcoming observation; with no Gson or Room annotations, its fields map by
 * their own names.
 */
package com.welrolor.carer.model

data class UpcomingObservationModel(
    var name: String,
    var time: String,
    var careHomeName: String,
    var durationString: String,
    var residantid: String,
    var categoryid: Int,
    var profilePic:String,
    var madeby:String?,
    var actualTime:String?,
    var notes : String?

)
