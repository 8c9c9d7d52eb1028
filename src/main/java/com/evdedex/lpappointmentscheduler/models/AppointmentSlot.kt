package com.evdedex.lpappointmentscheduler.models

import android.os.Parcel
import android.os.Parcelable

// Represents one appointment slot
class AppointmentSlot(val type: String?,        // Appointment type
                      val id: String?,          // Appointment ID
                      val startTime: Long,      // Epoc time in milliseconds of appointment start time
                      val endTime: Long,        // Epoc time in milliseconds of appointment end time
                      val title: String?,       // Header line of text
                      val description: String?, // Detailed description of appointment
                      val imageUrl: String?     // URL to image to display
) : Parcelable {

    /**
     * Fields are read in exactly the order writeToParcel writes them. Both sides must change
     * together.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Title, description and imageUrl do not count, so two slots that differ only in display text
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is AppointmentSlot) {
            // It is considered that this object represents the same appointment when these fields all match
            if (other.type == type &&
                    other.id == id &&
                    other.startTime == startTime &&
                    other.endTime == endTime) {
                return true
            }
        }
        return false
    }

    /**
     * Hashes the same fields that equals compares, so equal slots hash alike. The safe-call
     * hashCode returns 0 for a null field.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        return result
    }

    override fun toString(): String {
        return ("AppointmentSlot(type=$type, id=$id, startTime=$startTime, endTime=$endTime, " +
                "title=$title, description=$description, imageURL=$imageUrl)")
    }

    companion object CREATOR : Parcelable.Creator<AppointmentSlot> {
        override fun createFromParcel(parcel: Parcel): AppointmentSlot {
            return AppointmentSlot(parcel)
        }

        override fun newArray(size: Int): Array<AppointmentSlot?> {
            return arrayOfNulls(size)
        }
    }
}
