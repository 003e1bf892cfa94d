/*
 * Holds one media item of an observation recording: Gson fills it from JSON by the SerializedName
 * keys, and Android passes it between components as a Parcelable. The parcel stores only the eight
 * strings by position, so the write and read steps must keep the same field order.
 */
package com.welrolor.carer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ShiftObservationMediaResponse(
    @SerializedName("RecordingMediaID")
    val recordingMediaID : String,

    @SerializedName("FK_RecordingID")
    val recordingID : String,

    @SerializedName("FK_ResidentID")
    val residentID : String,

    @SerializedName("FK_CareHomeID")
    val careHomeID : String,

    @SerializedName("FK_MediaType")
    val mediaType : String,

    @SerializedName("FileName")
    val fileName : String,

    @SerializedName("OriginalFileName")
    val originalFileName : String,

    @SerializedName("FilePath")
    val filePath : String,

) : Parcelable {

    /**
     * Reads the strings back in the order writeToParcel wrote them. Each !! throws if a slot held
     * null, so changing the order on only one side breaks unparcelling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!


    ) {
    }

    /**
     * Write order must match the parcel constructor's read order exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recordingMediaID)
        parcel.writeString(recordingID)
        parcel.writeString(residentID)
        parcel.writeString(careHomeID)
        parcel.writeString(mediaType)
        parcel.writeString(fileName)
        parcel.writeString(originalFileName)
        parcel.writeString(filePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this creator to rebuild single instances and arrays from parcels.
     */
    companion object CREATOR : Parcelable.Creator<ShiftObservationMediaResponse> {
        override fun createFromParcel(parcel: Parcel): ShiftObservationMediaResponse {
            return ShiftObservationMediaResponse(parcel)
        }

        override fun newArray(size: Int): Array<ShiftObservationMediaResponse?> {
            return arrayOfNulls(size)
        }
    }
}
