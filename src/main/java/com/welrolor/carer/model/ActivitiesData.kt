/*
 * Holds one care-home activity as Gson reads it from JSON. Each @SerializedName gives the exact
 * JSON key, so Kotlin names may differ in case or spelling. Every property is a nullable var that
 * defaults to null, so a key missing from the reply leaves null rather than failing.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Key types differ by field: FK_ResidentID is a String while FK_CareHomeID is an Int. IsDelivered
 * is Any?, so Gson stores whatever JSON type arrives there, and callers must check its runtime
 * type before using it.
 */
data class ActivitiesData(
    @SerializedName("ActivitesID") var activitesID: Int? = null,
    @SerializedName("ActivitesName") var activitesName: String? = null,
    @SerializedName("ActivitesDate") var activitesDate: String? = null,
    @SerializedName("ActivitesTime") var activitesTime: String? = null,
    @SerializedName("ActivitesLocation") var activitesLocation: String? = null,
    @SerializedName("DeliveredBy") var deliveredBy: String? = null,
    @SerializedName("FK_ResidentID") var FKResidentID: String? = null,
    @SerializedName("FK_CareHomeID") var FKCareHomeID: Int? = null,
    @SerializedName("Note") var note: String? = null,
    @SerializedName("CreatedBy") var createdBy: Int? = null,
    @SerializedName("CreatedDate") var CreatedDate: String? = null,
    @SerializedName("ModifiedBy") var ModifiedBy: String? = null,
    @SerializedName("ModifiedDate") var ModifiedDate: String? = null,
    @SerializedName("IsActive") var IsActive: Boolean? = null,
    @SerializedName("ResponsibleforDelivery") var responsibleforDelivery:String? = null,
    @SerializedName("InterestedParticipants") var interstedParticipants:String? = null,
    @SerializedName("FullName") var FullName: String? = null,
    @SerializedName("IsDelivered") var IsDelivered: Any? = null,
    @SerializedName("IsTransportationRequired") var IsTransportationRequired: Boolean? = null,
    @SerializedName("TransportationDetails") var TransportationDetails: String? = null,
    @SerializedName("IsEscortRequired") var IsEscortRequired: Boolean? = null,
    @SerializedName("EscortName") var escortName: String? = null,
    @SerializedName("IsFamilyMeeting") var IsFamilyMeeting: Boolean? = null,
    @SerializedName("LocationType") var locationType: String? = null,

    )
