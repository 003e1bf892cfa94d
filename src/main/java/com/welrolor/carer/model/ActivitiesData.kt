package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ActivitiesData(
    @SerializedName("ActivitesID") var ActivitesID: Int? = null,
    @SerializedName("ActivitesName") var ActivitesName: String? = null,
    @SerializedName("ActivitesDate") var ActivitesDate: String? = null,
    @SerializedName("ActivitesTime") var ActivitesTime: String? = null,
    @SerializedName("ActivitesLocation") var ActivitesLocation: String? = null,
    @SerializedName("DeliveredBy") var DeliveredBy: String? = null,
    @SerializedName("FK_ResidentID") var FKResidentID: String? = null,
    @SerializedName("FK_CareHomeID") var FKCareHomeID: Int? = null,
    @SerializedName("Note") var Note: String? = null,
    @SerializedName("CreatedBy") var CreatedBy: Int? = null,
    @SerializedName("CreatedDate") var CreatedDate: String? = null,
    @SerializedName("ModifiedBy") var ModifiedBy: String? = null,
    @SerializedName("ModifiedDate") var ModifiedDate: String? = null,
    @SerializedName("IsActive") var IsActive: Boolean? = null,
    @SerializedName("ResponsibleforDelivery") var ResponsibleforDelivery:String? = null,
    @SerializedName("InterestedParticipants") var InterstedParticipants:String? = null,
    @SerializedName("FullName") var FullName: String? = null,
    @SerializedName("IsDelivered") var IsDelivered: Any? = null,
    @SerializedName("IsTransportationRequired") var IsTransportationRequired: Boolean? = null,
    @SerializedName("TransportationDetails") var TransportationDetails: String? = null,
    @SerializedName("IsEscortRequired") var IsEscortRequired: Boolean? = null,
    @SerializedName("EscortName") var EscortName: String? = null,
    @SerializedName("IsFamilyMeeting") var IsFamilyMeeting: Boolean? = null,
    @SerializedName("LocationType") var LocationType: String? = null,

    )
