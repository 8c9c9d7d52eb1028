/*
 * Builds appointment JSON with at, slot and json, and turns it into AppointmentInfo through
 * AppointmentSchedulerFactory.createAppointmentScheduler. Tests then either inspect that model
 * directly or show it in AppointmentSchedulerFragment and click through its views. Every click is
 * followed by idle, so posted UI work finishes before the next assertion. Host records the slot
 * the fragment confirms and whether it asked to close.
 */
package com.evdedex.lpappointmentscheduler

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.evdedex.lpappointmentscheduler.models.AppointmentInfo
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot
import com.google.firebase.FirebaseApp
import com.squareup.picasso.Picasso
import com.tmi.selfcare.R
import ie.evmeto.AppTestSupport.texts
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

/** The chat SDK's appointment scheduler shows the week and the slots of an appointment JSON; a picked slot is reported. */
@RunWith(RobolectricTestRunner::class)
class AppointmentSchedulerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /** What the host is told through AppointmentSchedulerOperations. */
    private class Host : AppointmentSchedulerOperations {
        // Holds the slot from the latest onAppointmentConfirmed call, or null if none was made.
        var confirmed: AppointmentSlot? = null
        var closed = false
        override fun onAppointmentConfirmed(appointmentSlot: AppointmentSlot) { confirmed = appointmentSlot }
        override fun close() { closed = true }
        // Images are not loaded; no test looks at them.
        override fun loadImage(imageView: ImageView, url: String) {}
    }

    @After
    fun tearDown() {
        // The app's Application starts for every Robolectric test; clear what it leaves behind.
        stopKoin()
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        FirebaseApp.clearInstancesForTest()
    }

    /** Epoch seconds of a local time in June 2030 (3 June 2030 is a Monday). */
    private fun at(day: Int, hour: Int, minute: Int = 0): Long =
        Calendar.getInstance().apply { clear(); set(2030, Calendar.JUNE, day, hour, minute) }.timeInMillis / 1000

    /**
     * Optional fields are only put when non-null, so a slot without an end has no "end" key at
     * all.
     */
    private fun slot(id: String, start: Long, end: Long? = null, title: String? = null, description: String? = null) =
        JSONObject().put("type", "call").put("id", id).put("start", start).apply {
            end?.let { put("end", it) }
            title?.let { put("title", it) }
            description?.let { put("description", it) }
        }

    private fun json(vararg slots: JSONObject, firstDay: String = "mon") = JSONObject()
        .put("type", "scheduleSlotList").put("title", "Book a call").put("firstDayOfTheWeek", firstDay)
        .put("slots", JSONArray(slots.toList()))

    /**
     * idleFor advances the main looper's clock by 100 ms, so delayed tasks run as well as queued
     * ones.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** Starts the fragment as its code expects: the parsed AppointmentInfo under "LPAppointmentInitInfo". */
    private fun show(info: AppointmentInfo): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = AppointmentSchedulerFragment().apply {
            arguments = Bundle().apply { putParcelable("LPAppointmentInitInfo", info) }
        }
        // commitNow attaches the fragment synchronously, so requireView succeeds right after idle.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment.requireView()
    }

    private fun weekDays(root: View): ViewGroup =
        root.findViewById<View>(R.id.week_view).findViewById(R.id.week_days_layout)

    private fun click(view: View) {
        view.performClick()
        idle()
    }

    /**
     * The slots are listed out of order, with 11:00 before 9:00, so the tests see the sorting.
     * "past" starts long before now.
     */
    private val mondayToWednesday = json(
        slot("2", at(3, 11), at(3, 11, 30), "Afternoon call", "With an adviser"),
        slot("1", at(3, 9), at(3, 9, 30), "Morning call"),
        slot("3", at(5, 10), title = "Wednesday call"),
        slot("past", 1_000_000L, title = "Long gone")
    )

    @Test
    fun weekAndSlotsAreShownAndThePickedSlotIsReported() {
        val host = Host()
        val info = AppointmentSchedulerFactory.createAppointmentScheduler(context, mondayToWednesday, host)
        val root = show(info)

        assertEquals("Book a call", text(root, R.id.week_title_view))
        assertEquals("June 2030", text(root, R.id.week_subtitle_view))
        assertEquals("Monday, 3 June", text(root, R.id.week_footer_view))
        // The first week, Monday to Sunday; only days with slots can be picked.
        val week = weekDays(root)
        // The seven children of the week row show the days 3 to 9.
        assertEquals((3..9).map { it.toString() }, (0 until 7).map { (week.getChildAt(it) as TextView).text.toString() })
        // Only Monday 3 and Wednesday 5 have upcoming slots, so only those days get click
        // listeners.
        assertEquals(listOf(true, false, true, false, false, false, false), (0 until 7).map { week.getChildAt(it).hasOnClickListeners() })
        // Monday's slots, earliest first; the past slot is dropped.
        val slots = root.findViewById<RecyclerView>(R.id.week_recycler_view)
        // Each slot shows its title and time range, then its description when it has one. texts
        // reads them row by row in list order.
        assertEquals(
            listOf("Morning call", "9:00 am - 9:30 am", "Afternoon call", "11:00 am - 11:30 am", "With an adviser"),
            texts(slots)
        )
        val confirm = root.findViewById<TextView>(R.id.week_action_button)
        // The confirm button stays disabled until a slot is picked.
        assertFalse(confirm.isEnabled)

        // After sorting, child 1 is the 11:00 slot with id "2".
        click(slots.getChildAt(1))
        assertTrue(confirm.isEnabled)
        click(confirm)
        assertEquals("2", host.confirmed?.id)
        // startTime is in milliseconds, so the JSON seconds are multiplied by 1000.
        assertEquals(at(3, 11) * 1000, host.confirmed?.startTime)
        // Confirming also closes the scheduler through the host.
        assertTrue(host.closed)
    }

    @Test
    fun anotherDayShowsItsSlotsAndDropsThePick() {
        val info = AppointmentSchedulerFactory.createAppointmentScheduler(context, mondayToWednesday, Host())
        val root = show(info)
        val slots = root.findViewById<RecyclerView>(R.id.week_recycler_view)
        // Child 0 is the 9:00 slot with id "1".
        click(slots.getChildAt(0))
        assertEquals("1", info.selectedSlot?.id)

        // Child 2 of the week row is Wednesday 5 June.
        click(weekDays(root).getChildAt(2))
        assertEquals("Wednesday, 5 June", text(root, R.id.week_footer_view))
        // A slot without an end shows its start only.
        assertEquals(listOf("Wednesday call", "10:00 am"), texts(slots))
        // Switching days clears the pick and disables confirm again.
        assertNull(info.selectedSlot)
        assertFalse(root.findViewById<View>(R.id.week_action_button).isEnabled)
    }

    @Test
    fun weekStartsOnTheDayTheJsonNames() {
        val sunday = AppointmentSchedulerFactory.createAppointmentScheduler(context, json(slot("1", at(5, 10)), firstDay = "sun"), Host())
        // With "sun", the first week starts on Sunday 2 June, the day before the Monday that holds
        // 5 June.
        assertEquals(2, sunday.weeks[0].days[0].calendarDay[Calendar.DAY_OF_MONTH])
        assertEquals(Calendar.SUNDAY, sunday.weeks[0].days[0].calendarDay[Calendar.DAY_OF_WEEK])
        // Anything else starts the week on Monday.
        val other = AppointmentSchedulerFactory.createAppointmentScheduler(context, json(slot("1", at(5, 10)), firstDay = "tue"), Host())
        // "tue" falls back to Monday, so the week starts on 3 June and index 2 (Wednesday 5) is
        // the only active day.
        assertEquals(3, other.weeks[0].days[0].calendarDay[Calendar.DAY_OF_MONTH])
        assertEquals(listOf(false, false, true, false, false, false, false), other.weeks[0].days.map { it.isActiveDay })
    }

    @Test
    fun payloadsOfAnotherTypeOrWithASlotWithoutStartAreRejected() {
        // The three payloads are rejected for different reasons: a wrong type, a slot without
        // "start", and a payload that has nothing but its type.
        val rejected = listOf(
            json(slot("1", at(5, 10))).put("type", "richContent"),
            json(slot("1", at(5, 10)), JSONObject().put("id", "2")),
            JSONObject().put("type", "scheduleSlotList")
        ).filter {
            // Only an IllegalArgumentException counts as a rejection. Success or any other
            // exception drops the payload from the list, and the size check then fails.
            runCatching { AppointmentSchedulerFactory.createAppointmentScheduler(context, it, Host()) }
                .exceptionOrNull() is IllegalArgumentException
        }
        assertEquals(3, rejected.size)
    }
}
