/*
 * Carries a resident ID and upload ID; a plain class, so no generated equals or copy.
 */
package com.welrolor.carer.model

import com.google.gson.annotations.SerializedName

class DeleteProfilePicRequest(

    @SerializedName("FK_ResidentId")
    val FK_ResidentId: String,
    @SerializedName("MasterUploadID")
    val MasterUploadID: Int
) {
}
