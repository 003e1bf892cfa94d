/*
 * Holds one assessment record as Gson reads it from JSON and writes it back, with each Kotlin
 * property bound to one JSON key by its SerializedName annotation. The record mixes free-text care
 * notes, integer foreign-key IDs, a few integer flags, date strings and audit fields. No parsing
 * or checks happen here: dates and durations stay as plain strings, and callers read or overwrite
 * the mutable properties directly.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class EnquiryList(

    @field:SerializedName("AssessmentID")
    var assessmentID: Int?,

    @field:SerializedName("FK_EnquiryID")
    var fkEnquiryID: Int?,

    @field:SerializedName("WhatIsImportantToMe")
    var whatIsImportantToMe: String?,

    @field:SerializedName("HowBestToSupportMe")
    var howBestToSupportMe: String?,

    @field:SerializedName("FK_AdmissionType")
    var fkAdmissionType: Int?,

    @field:SerializedName("DeprivatonofLiberty")
    var deprivatonofLiberty: Int?,

    @field:SerializedName("DeprivatonofLibertySupportingDocumentsPath")
    var deprivatonofLibertySupportingDocumentsPath: String?,

    @field:SerializedName("FK_LU_FundingID")
    var fkluFundingID: Int?,

    @field:SerializedName("TypeofMattress")
    var typeofMattress: String?,

    @field:SerializedName("BedRequirements")
    var bedRequirements: String?,

    @field:SerializedName("ActivitiesAndSocialising")
    var activitiesAndSocialising: String?,

    @field:SerializedName("CapacityAndConsent")
    var capacityAndConsent: String?,

    @field:SerializedName("Communication")
    var communication: String?,

    @field:SerializedName("Continence")
    var continence: String?,

    @field:SerializedName("DepressionAndAnxiety")
    var depressionAndAnxiety: String?,

    @field:SerializedName("Diabetes")
    var diabetes: String?,

    @field:SerializedName("EatingDrinkingAndWeight")
    var eatingDrinkingAndWeight: String?,

    @field:SerializedName("EndOfLifeWishes")
    var endOfLifeWishes: String?,

    @field:SerializedName("FamilyCommunication")
    var familyCommunication: String?,

    @field:SerializedName("Medication")
    var medication: String?,

    @field:SerializedName("Memory")
    var memory: String?,

    @field:SerializedName("MentalHealthBehaviours")
    var mentalHealthBehaviours: String?,

    @field:SerializedName("Mobility")
    var mobility: String?,

    @field:SerializedName("Pain")
    var pain: String?,

    @field:SerializedName("PersonalHygieneAndClothing")
    var personalHygieneAndClothing: String?,

    @field:SerializedName("ProfessionalSupport")
    var professionalSupport: String?,

    @field:SerializedName("RoutinePreferences")
    var routinePreferences: String?,

    @field:SerializedName("SkincareAndPressureRelief")
    var skincareAndPressureRelief: String?,

    @field:SerializedName("Sleep")
    var sleep: String?,

    @field:SerializedName("AnythingElseYouWouldLikeUsToKnow")
    var anythingElseYouWouldLikeUsToKnow: String?,

    @field:SerializedName("AssessmentCarriedOutBy")
    var assessmentCarriedOutBy: String?,

    @field:SerializedName("DateOfAdmission")
    var dateOfAdmission: String?,

    @field:SerializedName("ProposedAdmissionDate")
    var proposedAdmissionDate: String?,

    @field:SerializedName("ProposedAdmissionDuration")
    var proposedAdmissionDuration: String?,

    @field:SerializedName("ActualAdmissionDuration")
    var actualAdmissionDuration: String?,

    @field:SerializedName("FK_ProposedAdmissionTypeID")
    var fkProposedAdmissionTypeID: Int?,

    @field:SerializedName("ChairLift")
    var chairLift: Int?,

    @field:SerializedName("AssistanceDescription")
    var assistanceDescription: String?,

    @field:SerializedName("FundingDescription")
    var fundingDescription: String?,

    @field:SerializedName("CreatedBy")
    var createdBy: Int?,

    @field:SerializedName("CreatedDate")
    var createdDate: String?,

    @field:SerializedName("ModifiedBy")
    var modifiedBy: Int?,

    @field:SerializedName("ModifiedDate")
    var modifiedDate: String?,

    @field:SerializedName("IsActive")
    var isActive: Boolean?
)
