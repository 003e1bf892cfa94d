/*
 * Holds one activity record as read from or written to JSON by Gson, with each property bound to
 * the key given in its SerializedName annotation. The Kotlin property names play no part in the
 * mapping, so renaming a property is harmless but changing an annotation string breaks it.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ActivitesData(

    @field:SerializedName("ActivitesID")
	var ActivitesID: Int?,

    @field:SerializedName("ActivitesName")
	var ActivitesName: String?,

    @field:SerializedName("ActivitesDate")
	var ActivitesDate: String?,

    @field:SerializedName("ActivitesTime")
	var ActivitesTime: String?,

    @field:SerializedName("ActivitesLocation")
	var ActivitesLocation: String?,

    @field:SerializedName("DeliveredBy")
	var DeliveredBy: String?,

    @field:SerializedName("FK_ResidentID")
	var FKResidentID: String?,

    @field:SerializedName("FK_CareHomeID")
	var FKCareHomeID: Int?,

    @field:SerializedName("Note")
	var Note: String?,

    @field:SerializedName("CreatedBy")
	var CreatedBy: Int?,

    @field:SerializedName("CreatedDate")
	var CreatedDate: String?,

    @field:SerializedName("ModifiedBy")
	var ModifiedBy: String?,

    @field:SerializedName("ModifiedDate")
	var ModifiedDate: String?,

    @field:SerializedName("IsActive")
	var IsActive: Boolean?,

    @field:SerializedName("RejectedReason")
	var RejectedReason: String?,

    @field:SerializedName("DeletedUserName")
	var DeletedUserName: String?,

    @field:SerializedName("IsDelivered")
	var IsDelivered: Int?
)
