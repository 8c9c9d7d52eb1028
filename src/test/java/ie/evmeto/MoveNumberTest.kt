/*
 * Drives the app in Robolectric from its first screen into the six-step move-number flow, then
 * checks what each step shows and what the server's move-number endpoint has stored.
 * openMoveNumber brings every test to the flow. The helpers content, tap, type, chooseDate and
 * chooseTime then act only on the visible fragment's view, and each one ends with a waitUntil so
 * the effects of a click settle before the next lookup. The first test follows a new request
 * through steps 1 to 4, then reads the stored request before and after Confirm. The other logins
 * open at step 5 or step 6.
 */
package ie.evmeto

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.CalendarView
import android.widget.EditText
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tmi.selfcare.R
import ie.evmeto.AppTestSupport.findByText
import ie.evmeto.AppTestSupport.navController
import ie.evmeto.AppTestSupport.texts
import ie.evmeto.AppTestSupport.waitUntil
import ie.evmeto.databinding.MoveNumberStep3Binding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.MoveNumberEndpoints
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale

/** Moving a number to the account (More → Move your number, steps 1 to 6), against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MoveNumberTest {

    @After
    fun tearDown() {
        // Two tests start from the same pending request for 086 987 6543, and one of them removes
        // that request. The reset after every test is what lets each of them find it.
        AppTestSupport.resetApp()
    }

    /**
     * This is a getter, so each access asks AppTestSupport.server for the endpoint again. The
     * tests read stored requests and verification codes through it.
     */
    private val moveNumber: MoveNumberEndpoints get() = AppTestSupport.server.endpoint(MoveNumberEndpoints::class.java)

    /** From the app's start: consent, log in, onboarding to balances, the More tab, then Move your number. */
    private fun openMoveNumber(activity: FragmentActivity, number: String, password: String) {
        AppTestSupport.answerConsent(activity)
        AppTestSupport.logIn(activity, number, password)
        // Onboarding is left by clicking the last text on each page. The loop ends as soon as
        // navigation leaves onBoardingFragment, so it handles any number of pages, including none.
        while (navController(activity).currentDestination?.id == R.id.onBoardingFragment) {
            val page = content(activity)
            findByText(page, texts(page).last())!!.performClick()
            // The condition is already true, so this is a single pass of waitUntil after the
            // click.
            waitUntil { true }
        }
        waitUntil { navController(activity).currentDestination?.id == R.id.balancesFragment }
        // Setting selectedItemId selects the More item the same way a tap on it would.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.bottomNavigationMoreFragment
        // The More list's texts appear only after the tab switch, so the row is waited for before
        // it is tapped.
        waitUntil { findByText(content(activity), "Move your number") != null }
        tap(findByText(content(activity), "Move your number")!!)
    }

    /** The shown screen: the current fragment's view (a leaving one may still be drawn beside it). */
    private fun content(activity: FragmentActivity): View {
        // During a transition the leaving fragment's view can still be attached. Taking the
        // primary navigation fragment's view keeps text searches to the current step. The host's
        // own view is used only when there is no primary fragment.
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainNavigationFragment)!!
        return host.childFragmentManager.primaryNavigationFragment?.view ?: host.requireView()
    }

    /** Taps [view], or the row around it that takes the tap. */
    private fun tap(view: View) {
        var target = view
        // A text label is often not clickable itself, so the loop climbs to the first clickable
        // ancestor. The cast assumes one exists below the window root.
        while (!target.isClickable) target = target.parent as View
        target.performClick()
        waitUntil { true }
    }

    private fun tap(activity: FragmentActivity, text: String) = tap(findByText(content(activity), text)!!)

    /**
     * This returns the view that holds the text, not its clickable parent, so isEnabled is read
     * from that view.
     */
    private fun button(activity: FragmentActivity, text: String): View = findByText(content(activity), text)!!

    private fun waitForStep(activity: FragmentActivity, destination: Int) {
        // The destination id alone is not enough. The navigation controller can report the new
        // destination before that fragment's view is shown, and typing at that moment would reach
        // the old step.
        waitUntil {
            val host = activity.supportFragmentManager.findFragmentById(R.id.mainNavigationFragment)!!
            navController(activity).currentDestination?.id == destination &&
                host.childFragmentManager.primaryNavigationFragment?.view?.isShown == true
        }
    }

    /**
     * Searches depth-first in child order and returns the first EditText that is shown. Hidden
     * fields are skipped, so they never receive the typed text.
     */
    private fun firstEditText(root: View): EditText? = when (root) {
        is EditText -> root.takeIf { it.isShown }
        is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { firstEditText(root.getChildAt(it)) }
        else -> null
    }

    private fun type(activity: FragmentActivity, text: String) {
        // The `!!` fails the test if the current step has no visible field.
        firstEditText(content(activity))!!.setText(text)
        waitUntil { true }
    }

    /**
     * The message the app shows in a snackbar (or anywhere on screen). The paused clock moves on while it waits, so a
     * snackbar that is still showing gives way to the next one.
     */
    private fun shows(activity: FragmentActivity, text: String): Boolean = runCatching {
        // Each check moves the paused main looper on by 100 ms, so snackbar timeouts run out and
        // queued messages appear. If waitUntil gives up by throwing, runCatching turns that into
        // false. The search covers the whole decor view, not just content.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); findByText(activity.window.decorView, text) != null }
    }.isSuccess

    /** Step 3: the date as a tap on the calendar gives it, the time through the time picker. */
    private fun chooseDate(activity: FragmentActivity, date: Calendar) {
        val calendar = content(activity).findViewById<CalendarView>(R.id.calMoveNumberStep3)
        // Calls the listener that data binding put on the calendar, as a user's tap on a day
        // would. Calendar.MONTH is zero-based, which is the month numbering onSelectedDayChange
        // takes.
        DataBindingUtil.findBinding<MoveNumberStep3Binding>(calendar)!!.onDateChangeListener!!.onSelectedDayChange(
            calendar, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)
        )
        waitUntil { true }
    }

    private fun chooseTime(activity: FragmentActivity, hour: Int, minute: Int) {
        // The time button is found by its label. It reads "Select a time" before any choice and an
        // HH:mm value after one, so this helper works for a first time and a later one.
        tap(activity, texts(content(activity)).first { it == "Select a time" || it.matches(Regex("\\d\\d:\\d\\d")) })
        // The dialog opens after the click, so the test waits until the latest dialog is a showing
        // TimePickerDialog.
        waitUntil { ShadowDialog.getLatestDialog() is TimePickerDialog && ShadowDialog.getLatestDialog().isShowing }
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(hour, minute)
        // The positive button delivers the updated time the same way the user's OK would.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { !picker.isShowing }
    }

    /**
     * Only the date, hour and minute change; seconds stay as they are now. At 15:42:07 today,
     * tomorrowAt(10, 30) gives tomorrow at 10:30:07. Tomorrow at 00:00 is therefore always later
     * than now.
     */
    private fun tomorrowAt(hour: Int, minute: Int): Calendar = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
    }

    @Test
    fun billPayRequestGoesThroughStepsOneToFourAndIsStoredOnTheServer() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openMoveNumber(activity, "087 123 4567", "Password1")
                waitForStep(activity, R.id.moveNumberStep1Fragment)
                // This is the number being moved. The logged-in account is 087 123 4567, and the
                // request is later looked up under that account's msisdn.
                type(activity, "083 123 4567")
                tap(activity, "Bill pay")
                tap(activity, "I accept the terms and conditions")
                tap(activity, "Next")

                waitForStep(activity, R.id.moveNumberStep2Fragment)
                type(activity, "0861234567")
                tap(activity, "Yes")
                tap(activity, "Next")

                waitForStep(activity, R.id.moveNumberStep3Fragment)
                // The trailing underscore is there because `when` is a Kotlin keyword.
                val when_ = tomorrowAt(10, 30)
                chooseDate(activity, when_)
                chooseTime(activity, 10, 30)
                tap(activity, "Next")

                waitForStep(activity, R.id.moveNumberStep4Fragment)
                val summary = texts(content(activity))
                // The summary shows the move time to the minute in this pattern. Formatting when_
                // the same way gives the exact text to look for.
                val shownTime = SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.getDefault()).format(when_.time)
                // These are the step 2 account number, the step 2 Yes answer and the step 3 time.
                for (shown in listOf("0861234567", "Yes", shownTime)) assertTrue("$shown in $summary", shown in summary)
                // Nothing is stored before Confirm, so the later non-null read shows that Confirm
                // created the request.
                assertNull(moveNumber.request("353871234567"))
                tap(activity, "Confirm")

                waitForStep(activity, R.id.moveNumberStep5Fragment)
                val stored = moveNumber.request("353871234567")!!
                // The typed number is stored without its spaces, and its leading 0 is replaced by
                // 353.
                assertEquals("353831234567", stored.msisdn)
                // Choosing "Bill pay" and answering Yes are stored as the strings "true", not as
                // booleans.
                assertEquals("true", stored.postPayAccount)
                assertEquals("true", stored.multiLineAccount)
                assertEquals("0861234567", stored.accountNumber)
                // Compared through the same minute-level pattern, so the seconds left over from
                // tomorrowAt do not matter.
                assertEquals(shownTime, SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.getDefault()).format(stored.activateTime))
                assertFalse(stored.verified)
                // A stored request starts unverified but already holds the code that step 5 asks
                // for.
                assertNotNull(stored.verificationCode)

                // Done on step 6 leaves the flow to the More tab it was entered from; Back leaves More.
                type(activity, stored.verificationCode)
                tap(activity, "Verify")
                waitForStep(activity, R.id.moveNumberStep6Fragment)
                tap(activity, "Done")
                waitForStep(activity, R.id.bottomNavigationMoreFragment)
                activity.onBackPressedDispatcher.onBackPressed()
                waitForStep(activity, R.id.balancesFragment)
            }
        }
    }

    @Test
    fun stepsOneToThreeRefuseAnInvalidNumberUntickedTermsAndATimeNotInTheFuture() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openMoveNumber(activity, "087 123 4567", "Password1")
                waitForStep(activity, R.id.moveNumberStep1Fragment)
                // With only two digits the number fails validation when Next is tapped. The terms
                // are ticked, so the button itself is enabled.
                type(activity, "12")
                tap(activity, "I accept the terms and conditions")
                tap(activity, "Next")
                assertTrue(shows(activity, "Please enter a valid mobile number."))
                type(activity, "083 123 4567")
                // Next depends on the terms tick, not on the number. It is enabled now and turns
                // off when the tick is cleared.
                assertTrue(button(activity, "Next").isEnabled)
                tap(activity, "I accept the terms and conditions")
                assertFalse(button(activity, "Next").isEnabled)
                tap(activity, "I accept the terms and conditions")
                tap(activity, "Next")
                // The number and the terms now pass, so the missing payment choice is what blocks
                // step 1.
                assertTrue(shows(activity, "Please choose how you pay for your current number."))
                tap(activity, "Prepay")
                tap(activity, "Next")

                // Prepay needs no account number; the multi-person answer starts as No.
                waitForStep(activity, R.id.moveNumberStep2Fragment)
                tap(activity, "Next")

                waitForStep(activity, R.id.moveNumberStep3Fragment)
                // Nothing has been chosen on step 3 yet, so Next reports the missing time first.
                tap(activity, "Next")
                assertTrue(shows(activity, "Please choose a time for the move."))
                // Midnight is combined with the calendar's starting date and refused as not in the
                // future. The date alone is then moved to tomorrow.
                chooseTime(activity, 0, 0)
                tap(activity, "Next")
                assertTrue(shows(activity, "The move date and time must be in the future."))
                assertEquals(R.id.moveNumberStep3Fragment, navController(activity).currentDestination?.id)
                chooseDate(activity, tomorrowAt(0, 0))
                tap(activity, "Next")
                waitForStep(activity, R.id.moveNumberStep4Fragment)
            }
        }
    }

    @Test
    fun aPendingRequestOpensAtStepFiveWhereTheCodeVerifiesItAndStepSixCancelsIt() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openMoveNumber(activity, "086 987 6543", "Galway2024")
                // This login already has a request, so the flow opens at step 5 instead of step 1.
                waitForStep(activity, R.id.moveNumberStep5Fragment)
                type(activity, "000000")
                tap(activity, "Verify")
                assertTrue(shows(activity, "The verification code is not correct."))
                // A wrong code leaves the stored request unverified.
                assertFalse(moveNumber.request("353869876543")!!.verified)

                // The right code is read from the server, the way the user would receive it.
                type(activity, moveNumber.verificationCode("353869876543"))
                tap(activity, "Verify")
                waitForStep(activity, R.id.moveNumberStep6Fragment)
                assertTrue(moveNumber.request("353869876543")!!.verified)
                assertTrue(shows(activity, "Your request to move your number has been received."))

                // Cancelling from step 6 deletes the request on the server and returns the flow to
                // step 1.
                tap(activity, "Cancel request")
                waitForStep(activity, R.id.moveNumberStep1Fragment)
                assertNull(moveNumber.request("353869876543"))
                assertTrue(shows(activity, "Your move number request was cancelled."))
            }
        }
    }

    @Test
    fun cancellingAtStepFiveRemovesTheRequestAndReturnsToStepOne() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openMoveNumber(activity, "086 987 6543", "Galway2024")
                waitForStep(activity, R.id.moveNumberStep5Fragment)
                // Cancel is offered at step 5 as well, with the same result as at step 6.
                tap(activity, "Cancel request")
                waitForStep(activity, R.id.moveNumberStep1Fragment)
                assertNull(moveNumber.request("353869876543"))
            }
        }
    }

    @Test
    fun aMovedNumberOpensAtStepSixWithoutCancel() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openMoveNumber(activity, "085 234 5678", "Password1")
                waitForStep(activity, R.id.moveNumberStep6Fragment)
                assertTrue(shows(activity, "Your number has already been moved."))
                // For a number that has already moved, step 6 has no "Cancel request" text at all.
                assertNull(findByText(content(activity), "Cancel request"))
            }
        }
    }
}
