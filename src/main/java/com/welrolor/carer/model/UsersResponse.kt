/*
 * Holds one user record that Gson fills from JSON keys, Room stores as a table row keyed by
 * UserID, and Android passes between components as a Parcelable. The parcel constructor must read
 * fields in exactly the order writeToParcel writes them, because a Parcel carries no field names.
 */
package com.welrolor.carer.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import androidx.room.ColumnInfo

@Entity
data class UsersResponse(
        var isStaffUser: Boolean = false,
        @SerializedName("UserID") @PrimaryKey @ColumnInfo(name = "UserID") val userID: String,
        @SerializedName("UserName") @ColumnInfo(name = "UserName") val userName: String?,
        @SerializedName("Email") val Email: String?,
        @SerializedName("MobileNumber") val MobileNumber: String?,
        @SerializedName("RoleName") val RoleName: String?,
        @SerializedName("FK_RoleID") @ColumnInfo(name = "FK_RoleID") val fK_RoleID: Int?,
        @SerializedName("IsActive") val IsActive: String?,
        @SerializedName("UploadPath") @ColumnInfo(name = "UploadPath") val uploadPath: String?,
        @SerializedName("ActualFilename") val ActualFilename : String?,
        @SerializedName("IsGroupContact") @ColumnInfo(name = "IsGroupContact") val isGroupContact: Int?
):Parcelable {
    /**
     * Rebuilds the object by reading in write order; a null UserID becomes an empty string, since
     * userID is non-null and serves as the Room primary key.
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
        // The Boolean is sent as one byte, 1 or 0, and any nonzero byte reads back as true.
        parcel.writeByte(if (isStaffUser) 1 else 0)
        parcel.writeString(userID)
        parcel.writeString(userName)
        parcel.writeString(Email)
        parcel.writeString(MobileNumber)
        parcel.writeString(RoleName)
        // writeValue keeps a null Int apart from 0, which writeInt could not do.
        parcel.writeValue(fK_RoleID)
        parcel.writeString(IsActive)
        parcel.writeString(uploadPath)
        parcel.writeString(ActualFilename)
        parcel.writeValue(isGroupContact)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR when it rebuilds instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<UsersResponse> {
        override fun createFromParcel(parcel: Parcel): UsersResponse {
            return UsersResponse(parcel)
        }

        override fun newArray(size: Int): Array<UsersResponse?> {
            return arrayOfNulls(size)
        }
    }
}
