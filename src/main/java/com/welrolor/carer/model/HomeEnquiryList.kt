/*
 * Room entity and Gson model for an enquiry record: one class maps JSON keys through
 * SerializedName and names table columns through ColumnInfo, so a parsed server response can be
 * stored as a table row. The primary constructor holds every stored column, with EnquiryID as the
 * primary key. The three ignored properties in the body arrive from JSON but are not written to
 * the table.
 */
package com.welrolor.carer.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * With no tableName given, Room names the table after the class. Properties without ColumnInfo use
 * their own name as the column name, so the JSON key "IsDiet" is stored in column "isDiet" and
 * "Gender" in column "Gender".
 */
@Entity
data class HomeEnquiryList(
    @SerializedName("EnquiryID")
    @PrimaryKey @ColumnInfo(name = "EnquiryID")
    val enquiryID: Int,
    @SerializedName("FullName")
    @ColumnInfo(name = "FullName")
    val fullName: String?,
    @SerializedName("Gender")
    val Gender: String?,
    @SerializedName("PreferredName")
    val PreferredName: String?,
    @SerializedName("FK_LU_GenderID")
    @ColumnInfo(name = "FK_LU_GenderID")
    val fK_LU_GenderID: Int?,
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
    @ColumnInfo(name = "LastUpdated")
    val lastUpdated: String?,
    @SerializedName("LastObservationUser")
    @ColumnInfo(name = "LastObservationUser")
    val lastObservationUser: String?,
    @SerializedName("RoleName")
    @ColumnInfo(name = "RoleName")
    val roleName: String?,
    @SerializedName("OverDue")
    @ColumnInfo(name = "OverDue")
    val overDue: Int?,
    @SerializedName("RoomNumber")
    @ColumnInfo(name = "RoomNumber")
    val roomNumber: String?,
    @SerializedName("ProfilePic")
    @ColumnInfo(name = "ProfilePic")
    val profilePic: String?,
    @SerializedName("Age")
    @ColumnInfo(name = "Age")
    val age: String?,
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
    @ColumnInfo(name = "IsAlocated")
    val isAlocated: Boolean?,
    @SerializedName("DNAR")
    val DNAR: Int?,
    @SerializedName("Assistance")
    @ColumnInfo(name = "Assistance")
    val assistance: Int?,
    @SerializedName("IsDiet")
    val isDiet: Int?,
    @SerializedName("AllocatedUserId")
    @ColumnInfo(name = "AllocatedUserId")
    val allocatedUserId: Int?,
    @SerializedName("ResidentStatus")
    @ColumnInfo(name = "ResidentStatus")
    val residentStatus: String?,
    @SerializedName("RestrictedFluidLimit")
    @ColumnInfo(name = "RestrictedFluidLimit")
    val restrictedFluidLimit: String?,
    @SerializedName("TargetFluidLimit")
    @ColumnInfo(name = "TargetFluidLimit")
    val targetFluidLimit: String?,
    @SerializedName("IsRestrictedFluid")
    @ColumnInfo(name = "IsRestrictedFluid")
    val isRestrictedFluid: Int?,
    @SerializedName("FluidIntake")
    @ColumnInfo(name = "FluidIntake")
    val fluidIntake: String?,
    @SerializedName("ResidentStatusID")
    @ColumnInfo(name = "ResidentStatusID")
    val residentStatusID: Int?
) {
    // Filled only by JSON deserialization; not part of equals/hashCode/toString
    @Ignore @SerializedName("DateOfBirth")
    var dateOfBirth: String? = null
        // Outside code can only read this value; Gson writes the backing field directly by
        // reflection, so deserialization still fills it.
        private set

    // Room skips this property, so a record read back from the table has Allergies as null even if
    // the parsed JSON had a value.
    @Ignore @SerializedName("Allergies")
    var Allergies: String? = null
        private set

    // As with Allergies, this value exists only on objects built from JSON, not on rows loaded
    // from the database.
    @Ignore @SerializedName("FoodAllergies")
    var foodAllergies: String? = null
        private set
}
