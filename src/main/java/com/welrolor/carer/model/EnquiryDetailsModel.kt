/*
 * Describes one care-home enquiry record in two forms at once: Gson reads it from JSON and Room
 * stores it as a table row. Each @SerializedName gives the exact JSON key for a property, so keys
 * spelled as "MadicalHistory" or "HospitialReasons" must stay spelled that way for those values to
 * be read. The same object passes from parsing to storage with no copy step, so one change to a
 * property touches both the JSON mapping and the database schema. Dates, flags, ages and
 * foreign-key IDs are all kept as text, and only residentStatusID is held as a number.
 */
package com.welrolor.carer.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity
data class EnquiryDetailsModel (
    @SerializedName("EnquiryID")
    @PrimaryKey val enquiryID: String,

    @SerializedName("FK_CareHomeID")
    val fK_CareHomeID:String?,

    @SerializedName("carehomename")
    val carehomename:String?,

    @SerializedName("Title")
    val title: String?,

    @SerializedName("TitleDescription")
    val titledescription: String?,

    @SerializedName("FirstName")
    val firstName: String?,

    @SerializedName("LastName")
    val lastName: String?,

    @SerializedName("PreferredName")
    val preferredName:String?,

    @SerializedName("FK_LU_GenderID")
    val fk_lu_GenderID:String?,

    @SerializedName("GenderName")
    val gendername:String?,

    @SerializedName("LikesToBeKnownAs")
    val liketobeknownas:String?,

    @SerializedName("FK_LU_EnquirySourceID")
    val fk_lu_enquirysourceid: String?,

    @SerializedName("EnquirySource")
    val enquirysource: String?,

    @SerializedName("FK_LU_CareNeedID")
    val fk_lu_careneedid: String?,

    @SerializedName("CareNeed")
    val careneed: String?,

    @SerializedName("FK_LU_RelationshipStatusID")
    val fk_lu_relationshipstatusid: String?,

    @SerializedName("DateOfBirth")
    val dateofbirth: String?,

    @SerializedName("Religion")
    val religion: String?,

    @SerializedName("TelephoneNumber")
    val telephponenumber: String?,

    @SerializedName("MobileNumber")
    val mobilenumber: String?,

    @SerializedName("Email")
    val email: String?,

    @SerializedName("SourceOfAssessmentInfo_Number")
    val sourceofassessinfonumber: String?,

    @SerializedName("NextOfKin")
    val nextofkin: String?,

    @SerializedName("LegalPowerOfAttorney1")
    @ColumnInfo(name = "LegalPowerOfAttorney1") val legalPowerOfAttorney1: String?,

    @SerializedName("LegalPowerOfAttorney")
    val legalpowerofattorney: String?,

    @SerializedName("NextOfKinTelephoneNumber")
    val nextofkintelephonenumber:String?,

    @SerializedName("Additionalnotes")
    val additionalnotes: String?,

    @SerializedName("NHSNumber")
    val nhsnumber: String?,

    @SerializedName("HospitalNumber")
    val hospitalnumber: String?,

    @SerializedName("DateOfAssessment")
    val dateofassessment: String?,

    @SerializedName("PlaceOfAssessment")
    val placeofassessment: String?,

    @SerializedName("MadicalHistory")
    val medicalhistory: String?,

    @SerializedName("Allergies")
    val allergies: String?,

    @SerializedName("Phobias")
    val phobias: String?,

    @SerializedName("DNAPRInPlace")
    val dnaprinplace: String?,

    @SerializedName("CurrentGP")
    val currentgp: String?,

    @SerializedName("ChangeOfGPDiscussedAndAgreed")
    val changeofgpdiscussedandagreed: String?,

    @SerializedName("OtherProfessionalsInvolvedInSupportingResident")
    val otherprofesionalsinvolvedsupportresident: String?,

    @SerializedName("SourceOfAssessmentInfo")
    val sourceofassessmentinfo: String?,

    @SerializedName("FK_NextofKinID")
    val fk_nextofkinid: String?,

    @SerializedName("FK_LU_EnquiryStatusID")
    val fk_lu_enquirystatusid: String?,

    @SerializedName("EnquiryStatus")
    val enquirystatus: String?,

    @SerializedName("RejectedNotes")
    val rejectednotes: String?,

    @SerializedName("CreatedBy")
    val createdby:String?,

    @SerializedName("CreatedDate")
    val createddate:String?,

    @SerializedName("ModifiedBy")
    val modifiedby:String?,

    @SerializedName("ModifiedDate")
    val modifieddate:String?,

    @SerializedName("IsActive")
    val isactive:String?,

    @SerializedName("FK_LU_FundingID")
    val fk_lu_findingid:String?,

    @SerializedName("FK_LU_PrefferredContactID")
    val fk_lu_preferredcontactid:String?,

    @SerializedName("Notes")
    val notes:String?,

    @SerializedName("Age")
    val age:String?,

    @SerializedName("Age1")
    val age1:String?,

    @SerializedName("OverDue")
    val overdue:String?,

    @SerializedName("FirstLanguage")
    @ColumnInfo(name = "FirstLanguage") val firstLanguage:String?,

    @SerializedName("POALabelName")
    @ColumnInfo(name = "POALabelName") val pOALabelName:String?,

    @SerializedName("RoomNumber")
    @ColumnInfo(name = "RoomNumber") val roomNumber:String?,

    @SerializedName("ResidentStatus")
    @ColumnInfo(name = "ResidentStatus") val residentStatus:String?,


    @SerializedName("HospitalAdmissionDate")
    @ColumnInfo(name = "HospitalAdmissionDate") val hospitalAdmissionDate:String?,

    @SerializedName("HospitialReasons")
    @ColumnInfo(name = "HospitialReasons") val hospitialReasons:String?,


    @SerializedName("ResidentStatusID")
    @ColumnInfo(name = "ResidentStatusID") val residentStatusID:Int?

)
