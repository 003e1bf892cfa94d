/*
 * Holds one title record that Gson reads from JSON, binding each property to the key named in its
 * @SerializedName, so renaming a Kotlin property leaves the JSON mapping unchanged.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves null.
 */
data class TitleList(

                    @SerializedName("TitleID")
                    var TitleID: Int?,

                    @SerializedName("Ttile")
                    var Ttile: String?,

                    @SerializedName("Orderlevel")
                    var Orderlevel: String?,

                    @SerializedName("CreatedBy")
                    var CreatedBy: Int?,

                    @SerializedName("CreateDate")
                    var CreateDate: String?,

                    @SerializedName("ModifiedBy")
                    var ModifiedBy: Int?,

                    @SerializedName("ModifiedDate")
                    var ModifiedDate: String?,

                    @SerializedName("IsActive")
                    var IsActive: Boolean?

                     )
