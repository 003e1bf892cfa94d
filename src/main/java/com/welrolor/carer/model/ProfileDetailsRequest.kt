/*
 * A Gson-serialised body pairing an upload type ID with a resident ID, both required non-null
 * integers.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

data class ProfileDetailsRequest(@SerializedName("FK_UploadTypeID")
                                 val FK_UploadTypeID: Int,
                                 @SerializedName("FK_ResidentId")
                                 val FK_ResidentId: Int)
