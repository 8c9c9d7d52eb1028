/*
 * One calendar day paired with a flag saying whether it is active, made Parcelable so it can be
 * written to a Parcel and rebuilt. The parcel constructor reads the fields in the order
 * writeToParcel writes them: the Calendar through writeValue, then the flag as a byte of 1 or 0.
 */
package com.evdedex.lpappointmentscheduler.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

class Day(val calendarDay: Calendar,
          val isActiveDay: Boolean): Parcelable {

    /**
     * Any nonzero byte reads back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Calendar::class.java.classLoader) as Calendar,
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(calendarDay)
        parcel.writeByte(if (isActiveDay) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two days are equal when both the Calendar and the flag match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other is Day) {
            if (calendarDay == other.calendarDay &&
                isActiveDay == other.isActiveDay)
                return true
        }
        return false
    }

    /**
     * Mixes the same two fields that equals compares, so equal days hash alike.
     */
    override fun hashCode(): Int {
        var result = calendarDay.hashCode()
        result = 31 * result + if (isActiveDay) 1 else 0
        return result
    }

    override fun toString(): String {
        return "Day(calendarDay=$calendarDay, isActiveDay=$isActiveDay)"
    }

    companion object CREATOR : Parcelable.Creator<Day> {
        override fun createFromParcel(parcel: Parcel): Day {
            return Day(parcel)
        }

        override fun newArray(size: Int): Array<Day?> {
            return arrayOfNulls(size)
        }
    }
}
