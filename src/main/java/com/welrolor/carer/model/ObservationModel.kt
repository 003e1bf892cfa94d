/*
 * Parcelable holder for one observation item (drawable Int, title, observation id, profile picture
 * string), so it can travel in an Intent or Bundle.
 */
package com.welrolor.carer.model

import android.os.Parcel
import android.os.Parcelable

data class ObservationModel(val drawable: Int?, val title : String? , val observationID: Int?,val profilePic:String?): Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; readValue keeps null Ints, and the
     * safe cast turns any non-Int into null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    ) {
    }

    /**
     * writeValue is used for the Ints instead of writeInt so that null survives the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(drawable)
        parcel.writeString(title)
        parcel.writeValue(observationID)
        parcel.writeString(profilePic)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the companion named CREATOR to rebuild instances; newArray returns a
     * null-filled array for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<ObservationModel> {
        override fun createFromParcel(parcel: Parcel): ObservationModel {
            return ObservationModel(parcel)
        }

        override fun newArray(size: Int): Array<ObservationModel?> {
            return arrayOfNulls(size)
        }
    }

}
