/*
 * Holds one resident's record as Gson reads it from JSON, with each property matched to the key in
 * its @SerializedName annotation and not to the property name. For example, the key
 * TelephoneNumber fills the lowercase telephoneNumber property. The annotations use @field:
 * because Gson reads and writes the backing fields directly. The object is built without running
 * the Kotlin constructor, so a String declared non-null can still hold null when its key is
 * missing from the JSON.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * An Int whose key is missing keeps the default 0. The data class equality compares every property
 * listed here, so two records are equal only when all of them match.
 */
data class ResidentGPTelephoneModel(
    @field:SerializedName("ResidentID")
    val ResidentID: Int,

    @field:SerializedName("ResidentName")
    val ResidentName: String,

    @field:SerializedName("PreferredName")
    val PreferredName: String,

    @field:SerializedName("DateOfBirth")
    val DateOfBirth: String,

    @field:SerializedName("FK_LU_GenderID")
    val FK_LU_GenderID: Int,

    @field:SerializedName("Age")
    val Age: Int,

    @field:SerializedName("MobileNumber")
    val MobileNumber: String,

    @field:SerializedName("Email")
    val Email: String,

    @field:SerializedName("CurrentGP")
    val CurrentGP: String,

    @field:SerializedName("NextOfKin")
    val NextOfKin: String,

    @field:SerializedName("LegalPowerOfAttorney")
    val LegalPowerOfAttorney: String,

    @field:SerializedName("NextOfKinTelephoneNumber")
    val NextOfKinTelephoneNumber: String,

    @field:SerializedName("TelephoneNumber")
    val telephoneNumber: String,

    @field:SerializedName("OverDue")
    val OverDue: Int,

    @field:SerializedName("FK_CareHomeID")
    val FK_CareHomeID: Int,

    @field:SerializedName("POALabelName")
    val POALabelName: String,

    @field:SerializedName("Gender")
    val Gender: String,

    @field:SerializedName("PrimaryContactName")
    val PrimaryContactName: String,

    @field:SerializedName("SecondaryContactName")
    val SecondaryContactName: String,

    @field:SerializedName("ThirdContactName")
    val ThirdContactName: String,

    @field:SerializedName("PrimaryContactContactID")
    val PrimaryContactContactID: Int,

    @field:SerializedName("SecondaryContactContactID")
    val SecondaryContactContactID: Int,

    @field:SerializedName("Status")
    val Status: Int,

    @field:SerializedName("StatusId")
    val StatusId: Int,

    @field:SerializedName("IsAssessment")
    val IsAssessment: Int,

    @field:SerializedName("BaselineAssessmentStatus")
    val BaselineAssessmentStatus: String,

    @field:SerializedName("BaselineAssessmentStatusId")
    val BaselineAssessmentStatusId: String
)
