/*
 * Carries the picker's setup between components as a Parcelable: the selection mode, the header
 * title, the start and end bounds in milliseconds and the date format. The public constructor
 * normalizes raw input, and the parcel constructor reads the fields back in the same order that
 * writeToParcel writes them.
 */
package com.evdedex.lpdatepicker

import android.os.Parcel
import android.os.Parcelable

class CalendarInitInfo : Parcelable {
    private val MAX_SPAN_MILLISECONDS =
        4730400000000
    val type: SelectionMode
    val title: String
    val startDate: Long
    val endDate: Long
    val dateFormat: String

    constructor(
        type: String,
        title: String,
        startDate: Long,
        endDate: Long,
        format: String
    ) {
        // Any type string other than "range" gives single selection.
        this.type =
            if (type == "range") SelectionMode.RANGE else SelectionMode.SINGLE
        this.title = title
        this.startDate = startDate
        // An end earlier than the start is replaced by the start plus the fixed span, so the range
        // is never inverted for ordinary inputs.
        this.endDate = if (endDate >= startDate) {
            endDate
        } else {
            startDate + MAX_SPAN_MILLISECONDS
        }
        this.dateFormat = format
    }

    private constructor(parcel: Parcel) {
        // The mode travels as its ordinal, so reordering the SelectionMode constants changes how
        // existing parcels decode.
        this.type = SelectionMode.values()[parcel.readInt()]
        this.title = parcel.readString() ?: ""
        this.startDate = parcel.readLong()
        this.endDate = parcel.readLong()
        this.dateFormat = parcel.readString()!!
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.type.ordinal)
        parcel.writeString(this.title)
        parcel.writeLong(this.startDate)
        parcel.writeLong(this.endDate)
        parcel.writeString(this.dateFormat)
    }

    companion object CREATOR : Parcelable.Creator<CalendarInitInfo> {
        override fun createFromParcel(parcel: Parcel): CalendarInitInfo {
            return CalendarInitInfo(parcel)
        }

        override fun newArray(size: Int): Array<CalendarInitInfo?> {
            return arrayOfNulls(size)
        }
    }
}
