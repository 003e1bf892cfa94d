/*
 * Describes one resident's care flags and short text details as both a Room table row and a
 * Gson-mapped JSON object, so the same instance can be parsed from a response and stored locally.
 * The table keeps one row per residentID, its primary key. Every other property is nullable, so a
 * JSON key that is absent or null leaves its field null rather than false or empty, and the stored
 * column then holds NULL.
 */
package com.welrolor.carer.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity
data class Iconsitems(
    @Expose
    @PrimaryKey var residentID: Int,

    @Expose
    @SerializedName("DNAR")
    @ColumnInfo(name = "dNAR") var dnar: Boolean? = null,
    @Expose
    @SerializedName("Diabetic")
    var diabetic: Boolean? = null,
    @Expose
    @SerializedName("FoodRequirements")
    var foodRequirements: Boolean? = null,
    @Expose
    @SerializedName("CallBellAppropriatelyYes")
    @ColumnInfo(name = "CallBellAppropriatelyYes") var callBellAppropriatelyYes: Boolean? = null,
    @Expose
    @SerializedName("CallBellAppropriatelyNo")
    @ColumnInfo(name = "CallBellAppropriatelyNo") var callBellAppropriatelyNo: Boolean? = null,
    @Expose
    @SerializedName("ProblemWithVision")
    var problemWithVision: Boolean? = null,
    @Expose
    @SerializedName("ProblemWithHearing")
    var problemWithHearing: Boolean? = null,
    @Expose
    @SerializedName("Assistance")
    var assistance: Boolean? = null,
    @Expose
    @SerializedName("IncontinenceType")
    var incontinenceType: Boolean? = null,
    @Expose
    @SerializedName("FulidIntake")
    var fulidIntake: Boolean? = null,
    @Expose
    @SerializedName("FulidIntakeValue")
    var fulidIntakeValue: String? = null,
    @Expose
    @SerializedName("Birthday")
    @ColumnInfo(name = "Birthday") var birthday: Boolean? = null,
    @Expose
    @SerializedName("LikesActiivities")
    @ColumnInfo(name = "LikesActiivities") var likesActiivities: Boolean? = null,
    @Expose
    @SerializedName("IsRepositioning")
    @ColumnInfo(name = "IsRepositioning") var isRepositioning: Boolean? = null,
    @Expose
    @SerializedName("RepositioningIntervalId")
    @ColumnInfo(name = "RepositioningIntervalId") var repositioningIntervalId: String? = null,
    @Expose
    @SerializedName("RepositioningIntervalDtl")
    @ColumnInfo(name = "RepositioningIntervalDtl") var repositioningIntervalDtl: String? = null,
    @Expose
    @SerializedName("ThickenedFluids")
    @ColumnInfo(name = "ThickenedFluids") var thickenedFluids: Boolean? = null,
    @Expose
    @SerializedName("FK_ThickenedFluidsTypeId") @ColumnInfo(name = "FK_ThickenedFluidsTypeId")
    var fK_ThickenedFluidsTypeId: String? = null,
    @Expose
    @SerializedName("AnxietyAndDepressionTypeId")
    @ColumnInfo(name = "AnxietyAndDepressionTypeId") var anxietyAndDepressionTypeId: Boolean? = null,
    @Expose
    @SerializedName("WalkingAndFalling")
    @ColumnInfo(name = "WalkingAndFalling") var walkingAndFalling: Boolean? = null,
    @Expose
    @SerializedName("Isskintact")
    @ColumnInfo(name = "Isskintact") var isskintact: Boolean? = null,
    @Expose
    @SerializedName("IncontinenceTypeData")
    @ColumnInfo(name = "IncontinenceTypeData") var incontinenceTypeData: String? = null,
    @Expose
    @SerializedName("FoodRequirementType")
    @ColumnInfo(name = "FoodRequirementType") var foodRequirementType: String? = null,
    @Expose
    @SerializedName("WalkingAidDesc")
    @ColumnInfo(name = "WalkingAidDesc") var walkingAidDesc: String? = null,
    @Expose
    @SerializedName("RiskFallingdesc")
    var RiskFallingdesc: String? = null,
    @Expose
    @SerializedName("CareNeed")
    @ColumnInfo(name = "CareNeed") var careNeed: String? = null,
    @Expose
    @SerializedName("tagetFluidml")
    var tagetFluidml: String? = null,
    @Expose
    @SerializedName("consumedInTake")
    var consumedInTake: String? = null
) {
    // Read-only and outside the constructor, so it takes no part in copy/equals/hashCode/toString.
    @Ignore @SerializedName("FK_DietaryRequirementsId")
    val fK_DietaryRequirementsId: String? = null
}
