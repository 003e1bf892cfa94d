/*
 * Holds one resident's professional support record as Gson reads or writes it, with
 * @SerializedName binding each property to its JSON key. It has no logic of its own. Callers
 * either fill it from a response or set its var properties before serialising. Every property is
 * nullable and defaults to null, so a key missing from the JSON leaves that property null, and
 * readers must null-check each one.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * The annotation string, not the property name, is what must match the JSON. For example,
 * FK_ResidentID reads into FKResidentID, and ExternalAppointmentsType reads into the lower-case
 * externalAppointmentsType. So renaming a property keeps the mapping, but editing an annotation
 * string breaks it. FK_ProfessionalContactId is typed String, while the other FK_ ids are Int. A
 * JSON value that cannot be read as the declared type makes Gson throw instead of returning a
 * partial object. As a data class, its equals, hashCode and copy cover every property, including
 * the review and audit fields at the end.
 */
data class ProfessionalSupportData(
    @SerializedName("ProfessionalSupportId")
    var ProfessionalSupportId: Int? = null,

    @SerializedName("FK_ResidentID")
    var FKResidentID: Int? = null,

    @SerializedName("ProfessionalAssistanceId")
    var ProfessionalAssistanceId: Int? = null,

    @SerializedName("ProfessionalAssistance")
    var ProfessionalAssistance: String? = null,

    @SerializedName("FK_ProfessionalAssistanceTypeId")
    var FKProfessionalAssistanceTypeId: Int? = null,

    @SerializedName("ProfessionalAssistanceType")
    var ProfessionalAssistanceType: String? = null,

    @SerializedName("FK_ProfessionalContactId")
    var FKProfessionalContactId: String? = null,

    @SerializedName("ProfessionalSupportType")
    var ProfessionalSupportType: String? = null,

    @SerializedName("professionalcontactIds")
    var professionalcontactIds: String? = null,

    @SerializedName("professionalcontact")
    var professionalcontact: String? = null,

    @SerializedName("ExternalAppointmentsTypeIds")
    var ExternalAppointmentsTypeIds: String? = null,

    @SerializedName("ExternalAppointmentsType")
    var externalAppointmentsType: String? = null,

    @SerializedName("TransportReferenceNumber")
    var TransportReferenceNumber: String? = null,

    @SerializedName("ProfessionalVisits")
    var ProfessionalVisits: String? = null,

    @SerializedName("OtherExternalAppointmentsDescription")
    var OtherExternalAppointmentsDescription: String? = null,

    @SerializedName("ProfessionalSupportInputs")
    var ProfessionalSupportInputs: String? = null,

    @SerializedName("ProfessionalSupportDescription")
    var ProfessionalSupportDescription: String? = null,

    @SerializedName("Name")
    var Name: String? = null,

    @SerializedName("Relationship")
    var Relationship: String? = null,

    @SerializedName("FK_ProfessionalSupportReviewPeriodId")
    var FKProfessionalSupportReviewPeriodId: Int? = null,

    @SerializedName("SleepReviewPeriod")
    var SleepReviewPeriod: String? = null,

    @SerializedName("ProfessionalSupportReviewPeriodDescription")
    var ProfessionalSupportReviewPeriodDescription: String? = null,

    @SerializedName("FK_EvidenceCareIntervalId")
    var FKEvidenceCareIntervalId: Int? = null,

    @SerializedName("EvidenceCareInterval")
    var EvidenceCareInterval: String? = null,

    @SerializedName("AdditionalComments")
    var AdditionalComments: String? = null,

    @SerializedName("CreatedBy")
    var CreatedBy: Int? = null,

    @SerializedName("CreatedDate")
    var CreatedDate: String? = null,

    @SerializedName("ModifiedBy")
    var ModifiedBy: Int? = null,

    @SerializedName("ModifiedDate")
    var ModifiedDate: String? = null,

    @SerializedName("IsActive")
    var IsActive: Boolean? = null,

    @SerializedName("Status")
    var Status: Int? = null,

    @SerializedName("RAGStatus")
    var RAGStatus: Int? = null,

    @SerializedName("ReviewedDate")
    var ReviewedDate: String? = null,

    @SerializedName("NextReviewedAt")
    var NextReviewedAt: String? = null,

    @SerializedName("IsChanged")
    var IsChanged: Boolean? = null,

    @SerializedName("ProfessionalSupportAuditId")
    var ProfessionalSupportAuditId: Int? = null,

    @SerializedName("ReviewedBy")
    var ReviewedBy: String? = null,

    @SerializedName("LastModifiedBy")
    var LastModifiedBy: String? = null
)
