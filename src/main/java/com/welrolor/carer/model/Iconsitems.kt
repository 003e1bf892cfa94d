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
    var dNAR: Boolean? = null,
    @Expose
    @SerializedName("Diabetic")
    var diabetic: Boolean? = null,
    @Expose
    @SerializedName("FoodRequirements")
    var foodRequirements: Boolean? = null,
    @Expose
    @SerializedName("CallBellAppropriatelyYes")
    var CallBellAppropriatelyYes: Boolean? = null,
    @Expose
    @SerializedName("CallBellAppropriatelyNo")
    var CallBellAppropriatelyNo: Boolean? = null,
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
    var Birthday: Boolean? = null,
    @Expose
    @SerializedName("LikesActiivities")
    var LikesActiivities: Boolean? = null,
    @Expose
    @SerializedName("IsRepositioning")
    var IsRepositioning: Boolean? = null,
    @Expose
    @SerializedName("RepositioningIntervalId")
    var RepositioningIntervalId: String? = null,
    @Expose
    @SerializedName("RepositioningIntervalDtl")
    var RepositioningIntervalDtl: String? = null,
    @Expose
    @SerializedName("ThickenedFluids")
    var ThickenedFluids: Boolean? = null,
    @Expose
    @SerializedName("FK_ThickenedFluidsTypeId") @ColumnInfo(name = "FK_ThickenedFluidsTypeId")
    var fK_ThickenedFluidsTypeId: String? = null,
    @Expose
    @SerializedName("AnxietyAndDepressionTypeId")
    var AnxietyAndDepressionTypeId: Boolean? = null,
    @Expose
    @SerializedName("WalkingAndFalling")
    var WalkingAndFalling: Boolean? = null,
    @Expose
    @SerializedName("Isskintact")
    var Isskintact: Boolean? = null,
    @Expose
    @SerializedName("IncontinenceTypeData")
    var IncontinenceTypeData: String? = null,
    @Expose
    @SerializedName("FoodRequirementType")
    var FoodRequirementType: String? = null,
    @Expose
    @SerializedName("WalkingAidDesc")
    var WalkingAidDesc: String? = null,
    @Expose
    @SerializedName("RiskFallingdesc")
    var RiskFallingdesc: String? = null,
    @Expose
    @SerializedName("CareNeed")
    var CareNeed: String? = null,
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
