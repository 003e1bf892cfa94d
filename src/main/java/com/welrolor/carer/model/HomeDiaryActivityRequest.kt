/*
 * Holds one diary activity as a Gson-mapped record. Each property carries a @SerializedName key,
 * so the JSON field names stay fixed even where the Kotlin name differs: FK_ResidentID maps to
 * FKResidentID, and FK_CareHomeID maps to FKCareHomeID. Every property is a nullable var that
 * defaults to null, so an instance can be built empty and filled in field by field.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Only ActivitesID and ResponsibleDelivery are Int. Every other value, including flag-named
 * properties such as IsActive, IsEscortRequired and IsFamilyMeeting, is held as a String, so
 * callers must supply the exact text the receiver expects. Under Gson's default settings, any
 * property left null is left out of the serialized JSON.
 */
data class HomeDiaryActivityRequest(
    @SerializedName("ActivitesID"            ) var ActivitesID            : Int?     = null,
    @SerializedName("ActivitesName"          ) var ActivitesName          : String?  = null,
    @SerializedName("ActivitesDate"          ) var ActivitesDate          : String?  = null,
    @SerializedName("mins"                   ) var mins                   : String?  = null,
    @SerializedName("hrs"                    ) var hrs                    : String?  = null,
    @SerializedName("ActivitesTime"          ) var ActivitesTime          : String?  = null,
    @SerializedName("ActivitesLocation"      ) var ActivitesLocation      : String?  = null,
    @SerializedName("DeliveredBy"            ) var DeliveredBy            : String?  = null,
    @SerializedName("FK_ResidentID"          ) var FKResidentID           : String?  = null,
    @SerializedName("FK_CareHomeID"          ) var FKCareHomeID           : String?  = null,
    @SerializedName("Note"                   ) var Note                   : String?  = null,
    @SerializedName("CreatedBy"              ) var CreatedBy              : String?  = null,
    @SerializedName("ModifiedBy"             ) var ModifiedBy             : String?  = null,
    @SerializedName("IsActive"               ) var IsActive               : String?  = null,
    @SerializedName("InterestedParticipants" ) var InterestedParticipants : String?  = null,
    @SerializedName("ResponsibleDelivery"    ) var ResponsibleDelivery    : Int?     = null,
    @SerializedName("LocationType"           ) var LocationType           : String?  = null,
    @SerializedName("IsTransportationRequired") var IsTransportationRequired: String? = null,
    @SerializedName("TransportationDetails"  ) var TransportationDetails   : String? = null,
    @SerializedName("IsEscortRequired"       ) var IsEscortRequired        : String? = null,
    @SerializedName("EscortName"             ) var EscortName              : String? = null,
    @SerializedName("IsFamilyMeeting"        ) var IsFamilyMeeting         : String? = null

)
