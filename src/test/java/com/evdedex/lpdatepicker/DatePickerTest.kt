/*
 * Drives the date picker activity under Robolectric. launch starts it for a result with a
 * CalendarInitInfo covering 15 March to 20 June 2024. Each test then taps DayViews, found by their
 * label, and the confirm button, and reads the returned start and end as epoch seconds. Every
 * launch and click ends with idle, so posted UI work has run before the next assertion looks at
 * views or the result.
 */
package com.evdedex.lpdatepicker

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.evdedex.lpdatepicker.calendar.views.DayView
import com.google.firebase.FirebaseApp
import com.squareup.picasso.Picasso
import com.tmi.selfcare.R
import ie.evmeto.AppTestSupport.findByText
import ie.evmeto.AppTestSupport.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

/** The chat SDK's date picker, started with a CalendarInitInfo, returns the picked date or range. */
@RunWith(RobolectricTestRunner::class)
class DatePickerTest {

    @After
    fun tearDown() {
        // The app's Application starts for every Robolectric test; clear what it leaves behind.
        stopKoin()
        // Picasso keeps its instance in a private static field, so it is nulled by reflection;
        // otherwise the next test's application would find this test's instance still set.
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        FirebaseApp.clearInstancesForTest()
    }

    /**
     * Clearing first drops the current time of day, so the value is local midnight on that date.
     * Months are zero-based Calendar constants, e.g. day(Calendar.JUNE, 3) is 3 June 2024 00:00.
     */
    private fun day(month: Int, day: Int): Calendar =
        Calendar.getInstance().apply { clear(); set(2024, month, day) }

    /** 15 March to 20 June 2024: wholly past, so the picker opens on June 2024. */
    private fun launch(type: String): ActivityScenario<DatePickerActivity> {
        val info = CalendarInitInfo(
            type, "Pick your dates",
            day(Calendar.MARCH, 15).timeInMillis, day(Calendar.JUNE, 20).timeInMillis, "dd/MM/yyyy"
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), DatePickerActivity::class.java)
            .putExtra(DatePickerActivity.CALENDAR_INIT_INFO, info)
        // launchActivityForResult is what lets scenario.result expose the result code and Intent
        // set by the activity.
        return ActivityScenario.launchActivityForResult<DatePickerActivity>(intent).also { idle() }
    }

    /**
     * The main looper only runs posted tasks when told to; idleFor advances its clock 100 ms and
     * runs everything due by then, including short delayed posts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun dayView(activity: Activity, text: String): DayView =
        findByText(activity.findViewById(R.id.calendar_view), text) as DayView

    private fun click(view: View) {
        view.performClick()
        idle()
    }

    /**
     * RESULT_OK is asserted first, so a cancelled result fails here instead of surfacing as the -1
     * default in a value mismatch.
     */
    private fun resultSeconds(scenario: ActivityScenario<DatePickerActivity>, key: String): Long {
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        return scenario.result.resultData.getLongExtra(key, -1)
    }

    @Test
    fun rangeIsPickedAndReturned() {
        launch("range").use { scenario ->
            scenario.onActivity { activity ->
                assertEquals("Pick your dates", activity.findViewById<TextView>(R.id.tv_header).text.toString())
                assertEquals("June", activity.findViewById<Spinner>(R.id.sp_month).selectedItem)
                assertEquals(2024, activity.findViewById<Spinner>(R.id.sp_year).selectedItem)
                // Only all-digit labels count as days. June 2024 has 30 days, so the list must be
                // exactly "1" to "30"; any day shown from a neighbouring month would break it.
                val days = texts(activity.findViewById(R.id.calendar_view)).filter { it.all(Char::isDigit) }
                assertEquals((1..30).map { it.toString() }, days)
                // Days after the range's end can't be picked.
                assertFalse(dayView(activity, "21").isEnabled)

                // The first tap sets the start and the second the end, so 5 June, lying between
                // them, must be drawn in the MIDDLE state.
                click(dayView(activity, "3"))
                click(dayView(activity, "10"))
                assertEquals(DayView.DayState.MIDDLE, dayView(activity, "5").state)
                assertTrue(activity.findViewById<View>(R.id.bottom_wrapper).isShown)
                assertEquals("3 Jun 2024", activity.findViewById<TextView>(R.id.tv_start_date).text.toString())
                assertEquals("10 Jun 2024", activity.findViewById<TextView>(R.id.tv_end_date).text.toString())
                click(activity.findViewById(R.id.confirm_button))
            }
            // The midnight millis are divided by 1000 because the activity returns seconds.
            assertEquals(day(Calendar.JUNE, 3).timeInMillis / 1000,
                resultSeconds(scenario, DatePickerActivity.RESULT_START_DATE_IN_SECONDS))
            assertEquals(day(Calendar.JUNE, 10).timeInMillis / 1000,
                resultSeconds(scenario, DatePickerActivity.RESULT_END_DATE_IN_SECONDS))
        }
    }

    @Test
    fun singleDateInAnotherMonthIsPickedAndReturned() {
        launch("single").use { scenario ->
            scenario.onActivity { activity ->
                val months = activity.findViewById<Spinner>(R.id.sp_month)
                assertEquals(listOf("March", "April", "May", "June"), (0 until months.count).map { months.getItemAtPosition(it) })
                // Index 2 of March, April, May, June is May; idle lets the calendar redraw, so a
                // day "31" exists to be found.
                months.setSelection(2)
                idle()
                click(dayView(activity, "31"))
                // No end-date field is shown in single mode, yet the result carries the same
                // seconds under both keys.
                assertFalse(activity.findViewById<View>(R.id.tv_end_date).isShown)
                click(activity.findViewById(R.id.confirm_button))
            }
            val seconds = day(Calendar.MAY, 31).timeInMillis / 1000
            assertEquals(seconds, resultSeconds(scenario, DatePickerActivity.RESULT_START_DATE_IN_SECONDS))
            assertEquals(seconds, resultSeconds(scenario, DatePickerActivity.RESULT_END_DATE_IN_SECONDS))
        }
    }

    @Test
    fun confirmingWithoutAnEndDateCancels() {
        launch("range").use { scenario ->
            scenario.onActivity { activity ->
                click(dayView(activity, "3"))
                click(activity.findViewById(R.id.confirm_button))
            }
            // Confirming with only a start picked ends the activity as cancelled, not as a one-day
            // range.
            assertEquals(Activity.RESULT_CANCELED, scenario.result.resultCode)
        }
    }
}
