package com.welrolor.carer.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import androidx.room.ColumnInfo

@Entity
data class HomeEnquiryList(
    @SerializedName("EnquiryID")
    @PrimaryKey @ColumnInfo(name = "EnquiryID") val enquiryID: Int,
    @SerializedName("FullName")
    @ColumnInfo(name = "FullName") val fullName: String?,
    @SerializedName("Gender")
    val Gender: String?,
    @SerializedName("PreferredName")
    val PreferredName: String?,
    @SerializedName("FK_LU_GenderID")
    val FK_LU_GenderID: Int?,
    @SerializedName("FK_LU_CareNeedID")
    val FK_LU_CareNeedID: Int?,
    @SerializedName("CareNeed")
    val CareNeed: String?,
    @SerializedName("FK_LU_FundingID")
    val FK_LU_FundingID: Int?,
    @SerializedName("Funding")
    val Funding: String?,
    @SerializedName("MobileNumber")
    val MobileNumber: String?,
    @SerializedName("Email")
    val Email: String?,
    @SerializedName("LastUpdated")
    val LastUpdated: String?,
    @SerializedName("LastObservationUser")
    val LastObservationUser: String?,
    @SerializedName("RoleName")
    val RoleName: String?,
    @SerializedName("OverDue")
    val OverDue: Int?,
    @SerializedName("RoomNumber")
    @ColumnInfo(name = "RoomNumber") val roomNumber: String?,
    @SerializedName("ProfilePic")
    @ColumnInfo(name = "ProfilePic") val profilePic: String?,
    @SerializedName("Age")
    val Age: String?,
    @SerializedName("IsAssessment")
    val IsAssessment: Int?,
    @SerializedName("Status")
    val Status: String?,
    @SerializedName("StatusId")
    val StatusId: String?,
    @SerializedName("BaselineAssessmentStatus")
    val BaselineAssessmentStatus: String?,
    @SerializedName("BaselineAssessmentStatusId")
    val BaselineAssessmentStatusId: String?,
    @SerializedName("IsDisplayButton")
    val IsDisplayButton: Int?,
    @SerializedName("IsAlocated")
    val IsAlocated: Boolean?,
    @SerializedName("DNAR")
    val DNAR: Int?,
    @SerializedName("Assistance")
    val Assistance: Int?,
    @SerializedName("IsDiet")
    val isDiet: Int?,
    @SerializedName("AllocatedUserId")
    val AllocatedUserId: Int?,
    @SerializedName("ResidentStatus")
    val ResidentStatus: String?,
    @SerializedName("RestrictedFluidLimit")
    val RestrictedFluidLimit: String?,
    @SerializedName("TargetFluidLimit")
    val TargetFluidLimit: String?,
    @SerializedName("IsRestrictedFluid")
    val IsRestrictedFluid: Int?,
    @SerializedName("FluidIntake")
    val FluidIntake: String?,
    @SerializedName("ResidentStatusID")
    val ResidentStatusID: Int?
) {
    // Filled only by JSON deserialization; not part of equals/hashCode/toString
    @Ignore @SerializedName("DateOfBirth")
    var DateOfBirth: String? = null
        // The private setter keeps app code from assigning it. Gson writes the field by
        // reflection, so deserialization still fills it.
        private set

    // Being declared in the class body, outside the constructor, this stays out of copy() and
    // component functions, and two lists differing only here compare equal.
    @Ignore @SerializedName("Allergies")
    var Allergies: String? = null
        private set

    @Ignore @SerializedName("FoodAllergies")
    var FoodAllergies: String? = null
        private set
}
