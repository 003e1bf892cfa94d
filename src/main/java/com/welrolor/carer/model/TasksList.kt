/*
 * Holds one task record: Gson parses it from JSON under the server's field names, Room stores it
 * as an entity keyed by id, and it passes between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must move the fields in the same order and with the
 * same types, or every later field reads back shifted.
 */
package com.welrolor.carer.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@Entity
data class TasksList(
    @field:SerializedName("FK_UserID")
    val fk_userid: Int?,
    @field:SerializedName("AssignedBy")
    val assignedBy: String?,
    @field:SerializedName("ID")
    @PrimaryKey val id: Int,
    @field:SerializedName("AdditonalComments")
    val additionalComments: String?,
    @field:SerializedName("Area")
    val area: String?,
    @field:SerializedName("ActionRequiredNotes")
    val actionRequired: String?,
    @field:SerializedName("Status")
    val status: Int?,
    @field:SerializedName("StatusType")
    val statusType: String?,
    @field:SerializedName("AssignedDate")
    val assignedDate: String?,
    @field:SerializedName("CreatedDate")
    val createdDate: String?,
    @field:SerializedName("ActionType")
    val actionType: String?,
    @field:SerializedName("IsPublished")
    val isPublished: Boolean?,
    @field:SerializedName("TaskID")
    val taskID: String?,
    @field:SerializedName("IsActive")
    val isActive: Boolean?,
    @field:SerializedName("Reassigned")
    val isReassigned: Boolean?
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. A null string for
     * assignedBy or taskID comes back as an empty string, and each flag byte is true only when it
     * is non-zero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    /**
     * Nullable numbers and flags lose their null here. A null fk_userid or status is written as 0,
     * and a null or false flag is written as byte 0, so after a round trip they read back as 0 or
     * false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fk_userid ?: 0)
        parcel.writeString(assignedBy)
        parcel.writeInt(id)
        parcel.writeString(additionalComments)
        parcel.writeString(area)
        parcel.writeString(actionRequired)
        parcel.writeInt(status ?: 0)
        parcel.writeString(statusType)
        parcel.writeString(assignedDate)
        parcel.writeString(createdDate)
        parcel.writeString(actionType)
        parcel.writeByte(if (isPublished == true) 1 else 0)
        parcel.writeString(taskID)
        parcel.writeByte(if (isActive == true) 1 else 0)
        parcel.writeByte(if (isReassigned == true) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when it rebuilds instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<TasksList> {
        override fun createFromParcel(parcel: Parcel): TasksList {
            return TasksList(parcel)
        }

        override fun newArray(size: Int): Array<TasksList?> {
            return arrayOfNulls(size)
        }
    }
}
