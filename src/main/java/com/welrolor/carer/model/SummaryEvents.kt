/*
 * Groups three nullable lists of external appointments, internal appointments and activities, each
 * mapped by Gson from its own JSON key.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class SummaryEvents(
    @SerializedName("ExternalAppointmentData") var ExternalAppointmentData: ArrayList<ExternalAppointmentData>?,
    @SerializedName("InternalAppointmentData") var InternalAppointmentData: ArrayList<InternalAppointmentData>?,
    @SerializedName("ActivitesData") var ActivitesData: ArrayList<ActivitesData>?

)
