package com.evdedex.lpappointmentscheduler.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.evdedex.lpappointmentscheduler.AppointmentSchedulerOperations
import com.evdedex.lpappointmentscheduler.AppointmentSelectionListener
import com.evdedex.lpappointmentscheduler.AppointmentStrings
import com.evdedex.lpappointmentscheduler.logger.Logger
import com.evdedex.lpappointmentscheduler.utils.DateUtils
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar
import java.util.HashSet

// The model class representing all setup and appointment data
class AppointmentInfo: Parcelable {
    private val TAG = "LPAppointmentInfo"
    private val titleKey = "title"
    private val firstDayOfWeekKey = "firstDayOfTheWeek"
    private val slotsKey = "slots"
    private val typeKey = "type"
    private val idKey = "id"
    private val startKey = "start"
    private val endKey = "end"
    private val descriptionKey = "description"
    private val imageUrlKey = "imageUrl"
    /**
     * Slots that start before this moment are dropped, and the calendar never starts earlier than
     * this.
     */
    private var nowMillis: Long = -1L   // The time that this object was created
    private val selectionListeners: MutableSet<AppointmentSelectionListener> = HashSet()
    /**
     * -1 means no slot has been seen yet. updateTimeBounds treats it as a value still to be
     * replaced.
     */
    private var minTime: Long = -1L     // The earliest appointment time in all the slots
    private var maxTime: Long = -1L     // The latest appointment time in all the slots
    private var firstDayOfWeek: String = "mon"
    private lateinit var context: Context
    var title: String = ""
    lateinit var operations: AppointmentSchedulerOperations
    var slotsByDate: MutableMap<String, MutableList<AppointmentSlot>> = mutableMapOf()
    var selectedSlot: AppointmentSlot? = null
    lateinit var calendarStartTime: Calendar    // Start of the calendar range
    lateinit var calendarEndTime: Calendar      // End of the calendar range
    var weeks: ArrayList<Week> = ArrayList()    // All visible weeks
    /**
     * Parsing turns these to false as soon as a slot has text or an image. They stay true only
     * when no kept slot has any.
     */
    var isImageless: Boolean = true             // These assume success until the opposite is indicated by data
    var isTextless: Boolean = true              // These assume success until the opposite is indicated by data

    // Constructor used with parsed JSON data
    constructor(context: Context, appointmentListJSON: JSONObject, appointmentSchedulerOperations: AppointmentSchedulerOperations) {
        this.context = context
        operations = appointmentSchedulerOperations
        nowMillis = System.currentTimeMillis()
        try {
            // If the slots key is missing this throws, and the error is rethrown below as
            // IllegalArgumentException.
            val appointmentsArray = appointmentListJSON.getJSONArray(slotsKey)
            Logger.info(TAG, "Total appointment slots received: ${appointmentsArray.length()}")
            for (i in 0 until appointmentsArray.length()) {
                val appointmentObject = appointmentsArray.getJSONObject(i)
                // Set the empty values in case the key is missing from the JSON
                var type = ""
                var id = ""
                var start: Long = 0
                var end: Long = 0
                var startMillis: Long = 0
                var endMillis: Long = 0
                var title = ""
                var description = ""
                var imageUrl: String

                // Pull the strings from JSON if they are present
                if (appointmentObject.has(typeKey)) {
                    type = appointmentObject.getString(typeKey)
                }

                if (appointmentObject.has(idKey)) {
                    id = appointmentObject.getString(idKey)
                }

                if (appointmentObject.has(startKey)) {
                    start = appointmentObject.getLong(startKey)
                    // Convert epoch seconds to milliseconds
                    startMillis = start * 1000L
                } else {
                    // A slot without a start makes the whole payload fail, not just that one slot.
                    throw IllegalArgumentException("Missing start time of an appointment. Id: $id")
                }

                // Check to make sure the appointment is not in the past
                if (startMillis < nowMillis) {
                    Logger.warning(TAG, "Found appointment start time in the past. Do not add it in the list. Id: $id")
                    // Move to the next appointment slot
                    continue
                }

                if (appointmentObject.has(endKey)) {
                    end = appointmentObject.getLong(endKey)
                    // Convert epoch seconds to milliseconds
                    endMillis = end * 1000L
                }

                if (appointmentObject.has(titleKey)) {
                    title = appointmentObject.getString(titleKey)
                }

                if (appointmentObject.has(descriptionKey)) {
                    description = appointmentObject.getString(descriptionKey)
                }

                if (appointmentObject.has(imageUrlKey)) {
                    imageUrl = appointmentObject.getString(imageUrlKey)
                } else {
                    imageUrl = ""
                }

                // Set whether there is any text or image content in this appointment
                if ((isTextless && title.isNotEmpty())
                    || description.isNotEmpty()) {
                    isTextless = false
                }
                if (isImageless && imageUrl.isNotEmpty()) {
                    isImageless = false
                }

                // Group the slots by their formatted start date
                val startCalendar = DateUtils.calendarFromMillis(startMillis)
                // Slots are grouped by the localized date string. selectDate must use the same
                // format for its lookups to hit.
                val dateString = context.resources.getString(AppointmentStrings.availableDateFormat)
                val formattedDateString = DateUtils.formatCalendar(startCalendar, dateString, context)
                var tmp = slotsByDate[formattedDateString]
                // If this is the first appointment for this day, create a new list
                if (tmp == null) {
                    tmp = mutableListOf()
                    slotsByDate[formattedDateString] = tmp
                }
                // Add another slot for this day
                tmp.add(AppointmentSlot(type, id, startMillis, endMillis, title, description, imageUrl))
                // Keep track of the earliest and latest appointments in all slots
                updateTimeBounds(startMillis)
            }

            // Sort all the slots for each day, earliest slot first
            for (entry in slotsByDate) {
                if (entry.value.size > 1) {
                    entry.value.sortWith(SlotTimeComparator())
                }
            }

            if (appointmentListJSON.has(titleKey)) {
                title = appointmentListJSON.getString(titleKey)
            }

            if (appointmentListJSON.has(firstDayOfWeekKey)) {
                // This string will be used when the visual week structure
                // is created for the appointment calendar
                firstDayOfWeek = appointmentListJSON.getString(firstDayOfWeekKey)
            }
            // Any value other than "sun", including an unknown one, starts the week on Monday (1).
            when (firstDayOfWeek) {
                "sun" -> DateUtils.setFirstDayOfWeek(0)
                else -> DateUtils.setFirstDayOfWeek(1)
            }
            Logger.info(TAG, "First day of week is $firstDayOfWeek")

            // Create calendar object reflecting the ends of the calendar range
            setCalendarRange(minTime, maxTime)
            // Create all visible weeks
            setVisibleWeeks(context, calendarStartTime, calendarEndTime)
        } catch (e: Exception) {
            Logger.error(TAG, "LPAppointmentInfo(): Failed to parse appointment data. $e")
            throw IllegalArgumentException(e)
        }
    }

    /**
     * Context, operations, the time bounds and the calendars are not restored here, so lateinit
     * members stay unset after unparceling.
     */
    private constructor(parcel: Parcel) {
        title = parcel.readString() ?: ""
        firstDayOfWeek = parcel.readString() ?: ""
        // The weeks list is read back into weeks.
        parcel.readList(weeks, Week::class.java.classLoader)
        slotsByDate = readSlotsByDate(parcel)
    }

    /**
     * This expects a count, then repeated pairs of a key string and a slot list. writeToParcel must
     * produce the same layout.
     */
    private fun readSlotsByDate(parcel: Parcel): MutableMap<String, MutableList<AppointmentSlot>> {
        val size = parcel.readInt()
        val map = mutableMapOf<String, MutableList<AppointmentSlot>>()
        for (i in 1..size) {
            // toString turns a null key into the text "null".
            val key = parcel.readString().toString()
            val appointmentList = mutableListOf<AppointmentSlot>()
            parcel.readList(appointmentList, AppointmentSlot::class.java.classLoader)
            map[key] = appointmentList
        }
        return map
    }

    fun clearSelectedSlot() {
        selectedSlot = null
    }

    /**
     * For example, starts of 500, 200 and 900 give minTime 200 and maxTime 900.
     */
    fun updateTimeBounds(time: Long) {
        // Find earliest appointment time
        if (minTime == -1L) {
            minTime = time
        } else if (time < minTime) {
            minTime = time
        }
        // Find latest appointment time
        if (time > maxTime) {
            maxTime = time
        }
    }

    /**
     * Listeners are called on the caller's thread without the lock that add and remove take.
     */
    fun notifySlotSelected(slot: AppointmentSlot) {
        Logger.debug(TAG, "notifyAppointmentSelected: $slot")
        selectedSlot = slot
        selectionListeners.forEach { listener ->
            listener.onAppointmentSelected(slot)
        }
    }

    fun setCalendarRange(startMillis: Long, endMillis: Long) {
        // The range never starts before the moment this object was created.
        val calStartMillis: Long = if (startMillis > nowMillis) {
            startMillis
        } else {
            nowMillis
        }
        // Create calendar object reflecting the start of the calendar range
        calendarStartTime = DateUtils.calendarFromMillis(calStartMillis)
        // Create calendar object reflecting the end of the calendar range
        calendarEndTime = DateUtils.calendarFromMillis(endMillis)
    }

    fun setVisibleWeeks(context: Context, startDate: Calendar, endDate: Calendar) {
        Logger.debug(TAG, "setVisibleWeeks: Calculating weeks to show")
        // Create the array of visible weeks
        weeks = DateUtils.buildWeeks(context, startDate, endDate, firstDayOfWeek, slotsByDate)
        Logger.debug(TAG, "setVisibleWeeks: Total visible weeks to display: ${weeks.size}")
    }

    fun addSelectionListener(subscription: AppointmentSelectionListener) {
        synchronized(this) {
            selectionListeners.add(subscription)
        }
    }

    fun removeSelectionListener(subscription: AppointmentSelectionListener): Boolean {
        synchronized(this) {
            return selectionListeners.remove(subscription)
        }
    }

    // Orders slots by their start time
    class SlotTimeComparator : Comparator<AppointmentSlot> {
        /**
         * A null slot throws NullPointerException.
         */
        override fun compare(o1: AppointmentSlot?, o2: AppointmentSlot?): Int {
            o1!!
            o2!!
            return compareValues(o1.startTime, o2.startTime)
        }
    }

    /**
     * The order of fields here must match the private Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeString(title)
        parcel?.writeString(firstDayOfWeek)
        parcel?.writeList(weeks)
        parcel?.writeInt(slotsByDate.size)
        for ((key, slots) in slotsByDate) {
            parcel?.writeString(key)
            parcel?.writeList(slots)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppointmentInfo> {
        override fun createFromParcel(parcel: Parcel): AppointmentInfo {
            return AppointmentInfo(parcel)
        }

        override fun newArray(size: Int): Array<AppointmentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
