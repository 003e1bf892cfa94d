package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class EnquiryList(

    @field:SerializedName("AssessmentID")
    var AssessmentID: Int?,

    @field:SerializedName("FK_EnquiryID")
    var FKEnquiryID: Int?,

    @field:SerializedName("WhatIsImportantToMe")
    var WhatIsImportantToMe: String?,

    @field:SerializedName("HowBestToSupportMe")
    var HowBestToSupportMe: String?,

    @field:SerializedName("FK_AdmissionType")
    var FKAdmissionType: Int?,

    @field:SerializedName("DeprivatonofLiberty")
    var DeprivatonofLiberty: Int?,

    @field:SerializedName("DeprivatonofLibertySupportingDocumentsPath")
    var DeprivatonofLibertySupportingDocumentsPath: String?,

    @field:SerializedName("FK_LU_FundingID")
    var FKLUFundingID: Int?,

    @field:SerializedName("TypeofMattress")
    var TypeofMattress: String?,

    @field:SerializedName("BedRequirements")
    var BedRequirements: String?,

    @field:SerializedName("ActivitiesAndSocialising")
    var ActivitiesAndSocialising: String?,

    @field:SerializedName("CapacityAndConsent")
    var CapacityAndConsent: String?,

    @field:SerializedName("Communication")
    var Communication: String?,

    @field:SerializedName("Continence")
    var Continence: String?,

    @field:SerializedName("DepressionAndAnxiety")
    var DepressionAndAnxiety: String?,

    @field:SerializedName("Diabetes")
    var Diabetes: String?,

    @field:SerializedName("EatingDrinkingAndWeight")
    var EatingDrinkingAndWeight: String?,

    @field:SerializedName("EndOfLifeWishes")
    var EndOfLifeWishes: String?,

    @field:SerializedName("FamilyCommunication")
    var FamilyCommunication: String?,

    @field:SerializedName("Medication")
    var Medication: String?,

    @field:SerializedName("Memory")
    var Memory: String?,

    @field:SerializedName("MentalHealthBehaviours")
    var MentalHealthBehaviours: String?,

    @field:SerializedName("Mobility")
    var Mobility: String?,

    @field:SerializedName("Pain")
    var Pain: String?,

    @field:SerializedName("PersonalHygieneAndClothing")
    var PersonalHygieneAndClothing: String?,

    @field:SerializedName("ProfessionalSupport")
    var ProfessionalSupport: String?,

    @field:SerializedName("RoutinePreferences")
    var RoutinePreferences: String?,

    @field:SerializedName("SkincareAndPressureRelief")
    var SkincareAndPressureRelief: String?,

    @field:SerializedName("Sleep")
    var Sleep: String?,

    @field:SerializedName("AnythingElseYouWouldLikeUsToKnow")
    var AnythingElseYouWouldLikeUsToKnow: String?,

    @field:SerializedName("AssessmentCarriedOutBy")
    var AssessmentCarriedOutBy: String?,

    @field:SerializedName("DateOfAdmission")
    var DateOfAdmission: String?,

    @field:SerializedName("ProposedAdmissionDate")
    var ProposedAdmissionDate: String?,

    @field:SerializedName("ProposedAdmissionDuration")
    var ProposedAdmissionDuration: String?,

    @field:SerializedName("ActualAdmissionDuration")
    var ActualAdmissionDuration: String?,

    @field:SerializedName("FK_ProposedAdmissionTypeID")
    var FKProposedAdmissionTypeID: Int?,

    @field:SerializedName("ChairLift")
    var ChairLift: Int?,

    @field:SerializedName("AssistanceDescription")
    var AssistanceDescription: String?,

    @field:SerializedName("FundingDescription")
    var FundingDescription: String?,

    @field:SerializedName("CreatedBy")
    var CreatedBy: Int?,

    @field:SerializedName("CreatedDate")
    var CreatedDate: String?,

    @field:SerializedName("ModifiedBy")
    var ModifiedBy: Int?,

    @field:SerializedName("ModifiedDate")
    var ModifiedDate: String?,

    @field:SerializedName("IsActive")
    var IsActive: Boolean?
)
