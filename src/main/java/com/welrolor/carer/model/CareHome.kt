/*
 * Maps a care-home JSON record onto mutable, nullable fields, so any key missing from the payload
 * leaves its field null.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CareHome {
    @Expose
    @SerializedName("CareHomeID")
    var careHomeID: Int? = null

    @Expose
    @SerializedName("CareHomeUserID")
    var careHomeUserID: Int? = null

    @Expose
    @SerializedName("CreatedBy")
    var createdBy: Int? = null

    /**
     * Dates stay as raw strings, and nothing here parses them.
     */
    @Expose
    @SerializedName("CreatedDate")
    var createdDate: String? = null

    @Expose
    @SerializedName("FK_UserID")
    var fKUserID: Int? = null

    @Expose
    @SerializedName("IsActive")
    var isActive: Boolean? = null

    @Expose
    @SerializedName("IsResponsible")
    var isResponsible: Boolean? = null

    @Expose
    @SerializedName("LocationName")
    var locationName: String? = null

    @Expose
    @SerializedName("ModifiedBy")
    var modifiedBy: Int? = null

    @Expose
    @SerializedName("ModifiedDate")
    var modifiedDate: String? = null
}
