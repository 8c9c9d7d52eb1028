package com.evdedex.lpappointmentscheduler.models

import android.os.Parcel
import android.os.Parcelable

// One visible week of the appointment calendar: seven days, first day of the week first
class Week(val days: List<Day>) : Parcelable {

    /**
     * A null list from the parcel becomes a week with no days instead of a failure.
     */
    constructor(parcel: Parcel) : this(parcel.createTypedArrayList(Day.CREATOR) ?: emptyList<Day>())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written as a typed list, the form that createTypedArrayList reads back.
        parcel.writeTypedList(days)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Week> {
        override fun createFromParcel(parcel: Parcel): Week {
            return Week(parcel)
        }

        override fun newArray(size: Int): Array<Week?> {
            return arrayOfNulls(size)
        }
    }
}
