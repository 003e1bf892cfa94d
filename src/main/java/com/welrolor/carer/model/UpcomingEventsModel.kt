/*
 * @Parcelize generates the Parcelable code, so an event's four strings can travel in a Bundle.
 */
package com.welrolor.carer.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UpcomingEventsModel(
    var name: String,
    var time: String,
    var acitivty: String,
    var durationString: String
) : Parcelable
