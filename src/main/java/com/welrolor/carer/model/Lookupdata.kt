/*
 * Holds the sets of lookup options that arrive together in one JSON payload, which Gson maps onto
 * this data class by reflection. Each constructor property takes its JSON key from its
 * @SerializedName annotation and holds an ArrayList of its own entry type.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class Lookupdata(
    @SerializedName("EnquirySource")
    var EnquirySource:ArrayList<EnquirySource>,
    @SerializedName("CareNeeds")
    var CareNeeds:ArrayList<CareNeeds>,
    @SerializedName("Funding")
    var Funding:ArrayList<Funding>,
    @SerializedName("PrefferredContact")
    var PrefferredContact:ArrayList<PrefferredContact>,
    @SerializedName("Gender")
    var Gender:ArrayList<Gender>,
    @SerializedName("YesNOList")
    var yesNOList:ArrayList<YesNOList>,
    @SerializedName("ChairLiftList")
    var chairLiftList:ArrayList<ChairLiftList>,
    @SerializedName("RelationshipStatus")
    var RelationshipStatus:ArrayList<RelationshipStatus>,
    @SerializedName("EnquiryStatus")
    var EnquiryStatus:ArrayList<EnquiryStatus>,
    @SerializedName("LegalPowerOfAttorney")
    var LegalPowerOfAttorney:ArrayList<LegalPowerOfAttorney>,
    @SerializedName("AdmissionType")
    var AdmissionType:ArrayList<AdmissionType>,
    @SerializedName("Religion")
    var Religion:ArrayList<Religion>,
    @SerializedName("MattressType")
    var mattressType:ArrayList<MattressType>,
    @SerializedName("TitleList")
    var TitleList:ArrayList<TitleList>,
    @SerializedName("WaterlowRiskScoreTypeList")
    var WaterlowRiskScoreTypeList:ArrayList<WaterlowRiskScoreTypeList>,
    @SerializedName("WaterlowScoreRequireTypeList")
    var WaterlowScoreRequireTypeList:ArrayList<WaterlowScoreRequireTypeList>,
    @SerializedName("ProposedAdmissionType")
    var ProposedAdmissionType:ArrayList<ProposedAdmissionType>,
    @SerializedName("RoomDetails")
    var RoomDetails:ArrayList<RoomDetails>
)
