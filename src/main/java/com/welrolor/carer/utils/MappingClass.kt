/*
 * Maps OffEnquiryList to HomeEnquiryList, and UserMessagesData to MessagesSummaryData, by passing
 * fields positionally into each constructor. Nullable source fields get defaults through ?:. For
 * example, a null userId becomes "-1", a null fK_MessageLinkID becomes 0, and a null
 * messageDateTime becomes empty text. isStaff comes from the caller, not from the message.
 */
package com.welrolor.carer.utils

import com.welrolor.carer.model.HomeEnquiryList
import com.welrolor.carer.model.MessagesSummaryData
import com.welrolor.carer.model.OffEnquiryList
import com.welrolor.carer.model.UserMessagesData

/* Mapping Function to do conversion among different models and respective properties*/

/************************************OFF to HOME Model Mapping********************************************/
@Suppress("IMPLICIT_CAST_TO_ANY")
fun OffEnquiryList.toHomeEnquiryList() = with(this) {
    // The arguments are positional, so their order must match the HomeEnquiryList constructor
    // exactly. Nullable fields default to 0, empty text, or "0" for age. Fields without ?:, such
    // as roleName, isAlocated, isDiet and the resident and fluid fields, are passed unchanged.
    HomeEnquiryList(
        enquiryID ?: 0,
        fullName ?: "",
        gender ?: "",
        preferredName ?: "",
        fK_LU_GenderID ?: 0,
        fK_LU_CareNeedID ?: 0,
        careNeed ?: "",
        fK_LU_FundingID ?: 0,
        funding ?: "",
        mobileNumber ?: "",
        email ?: "",
        lastUpdated ?: "",
        lastObservationUser ?: "",
        roleName,
        overDue ?: 0,
        roomNumber ?: "",
        profilePic ?: "",
        age ?: "0",
        isAssessment ?: 0,
        status ?: "",
        statusId ?: "",
        baselineAssessmentStatus ?: "",
        baselineAssessmentStatusId ?: "",
        isDisplayButton ?: 0,
        isAlocated,
        dNAR ?: 0,
        assistance ?: 0,
        isDiet,
        allocatedUserId ?: 0,
        ResidentStatus,
        RestrictedFluidLimit,
        TargetFluidLimit,
        IsRestrictedFluid,
        FluidIntake,
        ResidentStatusID

    )
}

// Mapping Function for converting user message data to summary data
fun UserMessagesData.toMessagesSummaryData(isStaff: Boolean) =
    MessagesSummaryData(
        isStaff,
        totalCount,
        fK_MessageLinkID ?: 0,
        unreadMessageCount,
        messageText,
        messageDateTime ?: "",
        username,
        userId ?: "-1",
        fK_RoleID,
        messageClass,
        uploadPath,
        actualFilename,
        isGroupMessage,
        isSysemMessage
    )
