package com.welrolor.carer.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * isStaffUser has no SerializedName, so Gson maps it by its own field name.
 */
@Entity
data class UsersResponse(
        var isStaffUser: Boolean = false,
        @SerializedName("UserID") @PrimaryKey val UserID: String,
        @SerializedName("UserName") val UserName: String?,
        @SerializedName("Email") val Email: String?,
        @SerializedName("MobileNumber") val MobileNumber: String?,
        @SerializedName("RoleName") val RoleName: String?,
        @SerializedName("FK_RoleID") val FK_RoleID: Int?,
        @SerializedName("IsActive") val IsActive: String?,
        @SerializedName("UploadPath") val UploadPath : String?,
        @SerializedName("ActualFilename") val ActualFilename : String?,
        @SerializedName("IsGroupContact") val IsGroupContact: Int?
):Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one place without the other shifts every later value.
     */
    constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.readString()?:"",
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean travels as a single byte, 1 for true and 0 for false.
        parcel.writeByte(if (isStaffUser) 1 else 0)
        parcel.writeString(UserID)
        parcel.writeString(UserName)
        parcel.writeString(Email)
        parcel.writeString(MobileNumber)
        parcel.writeString(RoleName)
        parcel.writeValue(FK_RoleID)
        parcel.writeString(IsActive)
        parcel.writeString(UploadPath)
        parcel.writeString(ActualFilename)
        parcel.writeValue(IsGroupContact)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UsersResponse> {
        override fun createFromParcel(parcel: Parcel): UsersResponse {
            return UsersResponse(parcel)
        }

        override fun newArray(size: Int): Array<UsersResponse?> {
            return arrayOfNulls(size)
        }
    }
}
