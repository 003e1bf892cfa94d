/*
 * Carries a file name and path parsed by Gson, and lets the pair be written to and rebuilt from a
 * Parcel.
 */
package com.welrolor.carer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MultiImageResponse(
    @SerializedName("fileName")
    val fileName: String?,
    @SerializedName("filePath")
    val filePath: String?
) : Parcelable {
    /**
     * Reads both strings in the order writeToParcel writes them; changing either order swaps
     * fileName and filePath.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(filePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The name CREATOR is what Android looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<MultiImageResponse> {
        override fun createFromParcel(parcel: Parcel): MultiImageResponse {
            return MultiImageResponse(parcel)
        }

        override fun newArray(size: Int): Array<MultiImageResponse?> {
            return arrayOfNulls(size)
        }
    }
}
