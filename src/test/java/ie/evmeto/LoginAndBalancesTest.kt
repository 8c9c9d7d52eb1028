/*
 * Robolectric UI tests that start MainActivity and drive it through the consent dialog, login and
 * onboarding to the balances home. They check navigation destinations and the visible text
 * gathered by `screen`. Each test works inside an ActivityScenario's onActivity block and polls
 * with waitUntil rather than sleeping. The companion helpers build the common path:
 * logInToBalances is logIn followed by finishOnboarding, and finishOnboarding also turns down the
 * PIN offer. Side effects are checked directly on the test server's endpoints and on the
 * Koin-provided PersistenceDao.
 */
package ie.evmeto

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.google.android.material.textfield.TextInputLayout
import com.tmi.selfcare.R
import ie.evmeto.AppTestSupport.findByText
import ie.evmeto.AppTestSupport.navController
import ie.evmeto.AppTestSupport.server
import ie.evmeto.AppTestSupport.shownDialog
import ie.evmeto.AppTestSupport.texts
import ie.evmeto.AppTestSupport.waitUntil
import ie.evmeto.main.MainActivity
import ie.evmeto.persistence.dao.PersistenceDao
import ie.evmeto.persistence.entities.RateAppEntity
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.TopUpEndpoints

/** Log in, onboarding and the balances home, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class LoginAndBalancesTest {

    /**
     * Runs after each test. Because resetApp is called only here, two launches inside one test
     * share whatever the first one left stored. The "later logins" test relies on this.
     */
    @After
    fun tearDown() {
        // Brings the app back to its starting state so that no test depends on another test's
        // login, onboarding or seeded database rows.
        AppTestSupport.resetApp()
    }

    @Test
    fun firstLoginGoesThroughOnboardingLaterLoginsStraightToBalances() {
        // launchApp returns a scenario that `use` closes at the end of the block, before the
        // second launch further down.
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                AppTestSupport.answerConsent(activity)
                // The number is typed with spaces. Balances later shows it grouped differently
                // ("087 1234567"), so the app reformats it rather than echoing the input.
                AppTestSupport.logIn(activity, "087 123 4567", "Password1")
                // The first login of this number on a fresh install lands on onboarding, not
                // balances.
                assertEquals(R.id.onBoardingFragment, navController(activity).currentDestination?.id)
                assertTrue(screen(activity).contains("Top up"))
                // The page's title is its headline, the message the smaller caption under it.
                val title = findByText(activity.window.decorView, "Top up") as TextView
                // Both lookups throw a ClassCastException if findByText returns null, so each text
                // must be on screen as a TextView.
                val message = findByText(activity.window.decorView, "Top up by card, voucher or Clubcard boost.") as TextView
                // Checks the visual hierarchy by font size and vertical order. With a title bottom
                // of 120 and a message top of 130, the second condition holds.
                assertTrue(title.textSize > message.textSize && title.bottom <= message.top)
                // Leaves onboarding and waits for balances, declining the PIN offer if it appears.
                finishOnboarding(activity)
                val shown = screen(activity)
                // Each expected text must appear somewhere in the window's shown texts. The
                // failure message includes the whole list so a missing item is easy to spot.
                for (text in listOf("Hello Aoife Byrne", "087 1234567", "Main balance", "€12.45", "€5.00", "Plan: Simply Prepay", "Top-ups")) {
                    assertTrue("$text in $shown", shown.contains(text))
                }
                // A prepay account shows no Billing entry. The bill-pay test below asserts the
                // reverse with Top-ups.
                assertFalse(shown.contains("Billing"))
            }
        }
        // The next start: login again; onboarding was seen for this number, so straight to balances.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                waitUntil { shownDialog() != null || activity.findViewById<View>(R.id.layoutLoginPhone)?.isShown == true }
                // On this second start the consent dialog may or may not come back, so it is
                // answered only if it is showing.
                if (shownDialog() != null) AppTestSupport.answerConsent(activity)
                AppTestSupport.logIn(activity, "087 123 4567", "Password1")
                // Onboarding was already seen for this number, so login goes straight to the
                // balances destination.
                assertEquals(R.id.balancesFragment, navController(activity).currentDestination?.id)
            }
        }
    }

    @Test
    fun billPayAccountGetsBillPayOnboardingBalancesAndMenu() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                AppTestSupport.answerConsent(activity)
                // A different number, which belongs to a bill-pay account; its onboarding opens
                // with a bill page instead of a top-up page.
                AppTestSupport.logIn(activity, "085 234 5678", "Password1")
                assertTrue(screen(activity).contains("Pay your bill"))
                finishOnboarding(activity)
                // The bundle rows load after the greeting, so the wait accepts either of this
                // account's bundle names before the texts are read.
                waitUntil { screen(activity).contains("G50A") || screen(activity).contains("5GB Data Add-on") }
                val shown = screen(activity)
                for (text in listOf("Hello Ciaran O'Sullivan", "Last bill", "€42.50", "Plan: Smart 30", "Billing")) {
                    assertTrue("$text in $shown", shown.contains(text))
                }
                // Bill-pay accounts have Billing but no Top-ups, the reverse of the prepay case.
                assertFalse(shown.contains("Top-ups"))
            }
        }
    }

    @Test
    fun loginRejectsInvalidNumbersAndWrongPasswords() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                AppTestSupport.answerConsent(activity)
                // These views are fetched once and reused; the assertions below read their live
                // state after each edit.
                val phone = activity.findViewById<TextInputLayout>(R.id.layoutLoginPhone)
                val login = activity.findViewById<View>(R.id.btnLogin)
                val error = activity.findViewById<View>(R.id.txtErrorMessage)
                // An invalid number: the field says so and log in stays disabled, so nothing is sent.
                AppTestSupport.continueWithNumber(activity, "12")
                activity.findViewById<TextInputLayout>(R.id.layoutLoginPassword).editText!!.setText("Password1")
                // Validation may not run synchronously with setText, so the expected error text is
                // polled for.
                waitUntil { phone.error == "Please enter a valid value" }
                assertFalse(login.isEnabled)
                // Emptying the field replaces the invalid-value error with the required-field
                // error.
                phone.editText!!.setText("")
                waitUntil { phone.error == "This field is required" }
                assertFalse(login.isEnabled)
                // A wrong password: the server refuses, the error shows and the user stays on login.
                phone.editText!!.setText("087 123 4567")
                activity.findViewById<TextInputLayout>(R.id.layoutLoginPassword).editText!!.setText("Password2")
                // Log in is enabled only once both fields are valid: a well-formed number and a
                // non-empty password.
                waitUntil { login.isEnabled }
                login.performClick()
                // The server refuses Password2. The refusal shows as txtErrorMessage and the user
                // stays on the login destination.
                waitUntil { error.isShown }
                assertEquals(R.id.loginFragment, navController(activity).currentDestination?.id)
            }
        }
    }

    @Test
    fun loginLinksKeepMeSignedInAndBack() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                AppTestSupport.answerConsent(activity)
                // The same NavController is kept and read on every round of the loop.
                val nav = navController(activity)
                // Pairs each login-screen link with the destination it must open.
                for ((button, destination) in listOf(
                    R.id.btnLoginRegister to R.id.registerNumberFragment,
                    R.id.btnLoginForgotPassword to R.id.forgottenPasswordFragment,
                    R.id.btnLoginHelp to R.id.roamingGuideFragment
                )) {
                    // The number is entered again at the start of every round, before its link is
                    // tapped.
                    AppTestSupport.continueWithNumber(activity, "087 123 4567")
                    activity.findViewById<View>(button).performClick()
                    waitUntil { nav.currentDestination?.id == destination }
                    // After each back press, the loop waits both for the login destination and for
                    // the phone field to be visible again, so the next round can find its views.
                    activity.onBackPressedDispatcher.onBackPressed()
                    waitUntil { nav.currentDestination?.id == R.id.loginFragment && activity.findViewById<View>(R.id.layoutLoginPhone)?.isShown == true }
                }
                // "Keep me signed in" leads to the PIN offer.
                AppTestSupport.logIn(activity, "087 123 4567", "Password1", keepSignedIn = true)
                // With keepSignedIn the login leads to PIN setup instead of onboarding or
                // balances.
                assertEquals(R.id.pinSetupFragment, nav.currentDestination?.id)
            }
        }
    }

    @Test
    fun backOnLoginLeavesTheApp() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                AppTestSupport.answerConsent(activity)
                // Back on the login screen finishes the activity rather than going to an earlier
                // destination.
                activity.onBackPressedDispatcher.onBackPressed()
                waitUntil { activity.isFinishing }
            }
        }
    }

    @Test
    fun cancellingTheScheduledTopUpRemovesItOnTheServer() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                AppTestSupport.answerConsent(activity)
                logInToBalances(activity, "087 123 4567", "Password1")
                // The scheduled top-up's amount appears on balances before it is cancelled.
                assertTrue(screen(activity).contains("€20.00"))
                findByText(activity.window.decorView, "Cancel top-up")!!.performClick()
                waitUntil { shownDialog() != null }
                // The confirm dialog has its own window, so its Yes button is searched there and
                // not in the activity's decorView.
                findByText(shownDialog()!!.window!!.decorView, "Yes")!!.performClick()
                waitUntil { ShadowToast.getTextOfLatestToast() == "Your scheduled top-up was cancelled." }
                // Checks the server itself: no scheduled top-ups remain for the account.
                assertTrue(server.endpoint(TopUpEndpoints::class.java).scheduledTopUps("0871234567").isEmpty())
                // The cancel link disappears once balances reflects the removal.
                waitUntil { !screen(activity).contains("Cancel top-up") }
            }
        }
    }

    @Test
    fun warningsAndLinksOpenTheirScreens() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                AppTestSupport.answerConsent(activity)
                logInToBalances(activity, "087 123 4567", "Password1")
                val nav = navController(activity)
                // Aoife has 1.5 GB of 20.5 GB data left: the low-data warning leads to the Add-ons tab.
                tap(findByText(activity.window.decorView, "You are running low on data.")!!)
                // The low-data warning's own text may not be clickable, so tap clicks its nearest
                // clickable ancestor.
                waitUntil { nav.currentDestination?.id == R.id.bottomNavigationAddOnsFragment }
                // The bottom navigation item shares the balancesFragment id, so clicking that view
                // returns to the balances tab.
                activity.findViewById<View>(R.id.balancesFragment).performClick()
                // The wait also requires a bundle row to be rendered before the next step looks it
                // up.
                waitUntil { nav.currentDestination?.id == R.id.balancesFragment && screen(activity).contains("RLAH") }
                // A bundle row leads to my usage, the personal details button to personal details.
                tap(findByText(activity.window.decorView, "RLAH")!!)
                // A bundle row opens my usage; back then returns to balances, checked by the
                // greeting text.
                waitUntil { nav.currentDestination?.id == R.id.myUsageFragment }
                activity.onBackPressedDispatcher.onBackPressed()
                waitUntil { nav.currentDestination?.id == R.id.balancesFragment && screen(activity).contains("Hello Aoife Byrne") }
                // The personal details button is clicked directly by id rather than found by its
                // text.
                activity.findViewById<View>(R.id.btnBalancesGoToPersonalDetails).performClick()
                waitUntil { nav.currentDestination?.id == R.id.personalDetailsFragment }
            }
        }
        // A second launch in the same test, with no reset in between, logs in as an account whose
        // credit has expired.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                waitUntil { shownDialog() != null || activity.findViewById<View>(R.id.layoutLoginPhone)?.isShown == true }
                if (shownDialog() != null) AppTestSupport.answerConsent(activity)
                // Niamh's credit and bundles have all expired: the expired warning leads to the Top-ups tab.
                logInToBalances(activity, "086 987 6543", "Galway2024")
                // The expired-balance warning opens the Top-ups tab, not Add-ons.
                tap(findByText(activity.window.decorView, "Your balance has expired.")!!)
                waitUntil { navController(activity).currentDestination?.id == R.id.bottomNavigationTopUpsFragment }
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real fonts, so a text's drawn lines are measured as a device's
    fun rateAppPromptOnTheFifthLaunch() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                AppTestSupport.answerConsent(activity)
                // Balances has been opened four times before.
                val dao = GlobalContext.get().get<PersistenceDao>()
                // Seeds the rate-app row (four earlier opens, not rated), so this login's balances
                // visit is the fifth. blockingAwait makes the write finish before login starts.
                dao.insertRateApp(RateAppEntity(4, false)).subscribeOn(Schedulers.io()).blockingAwait()
                AppTestSupport.logIn(activity, "087 123 4567", "Password1")
                finishOnboarding(activity)
                // It may come up before or after the PIN offer.
                fun rateDialog() = ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it.findViewById<View>(R.id.ratingBarRateApp) != null }
                // The rate dialog is picked out of all shown dialogs by its rating bar, because
                // the PIN offer may be open at the same time.
                waitUntil { rateDialog() != null }
                val dialog = rateDialog()!!
                // The header, stars and buttons are shown whole, and a tap on the fourth star rates 4.
                val bar = dialog.findViewById<android.widget.RatingBar>(R.id.ratingBarRateApp)
                // shownWhole is required for all four views, so a clipped or hidden control fails
                // the test.
                assertTrue(listOf(R.id.txtRateAppHeader, R.id.ratingBarRateApp, R.id.btnRateAppPositive, R.id.btnRateAppNegative)
                    .all { AppTestSupport.shownWhole(dialog.findViewById(it)) })
                // Touch x is 75% across the bar's content area. For a width of 300 with 12 px
                // padding on each side: 12 + 276 × 0.75 = 219. The assertion below expects this
                // position to rate 4.
                val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * 0.75f
                for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                    // A down and an up event at the same point, which together make a tap. Times
                    // of 0 are enough because only the position matters.
                    bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.height / 2f, 0))
                }
                // A rating other than 4 means the touch position mapped to the wrong star.
                assertEquals(4f, bar.rating)
                dialog.findViewById<View>(R.id.btnRateAppPositive).performClick()
                // The positive button starts an ACTION_VIEW activity; the intent is peeked first
                // so the wait doesn't consume it.
                waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
                assertEquals(android.content.Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
                // The dao is polled until the row is marked rated, which shows the prompt won't
                // return.
                waitUntil { dao.getRateApp().subscribeOn(Schedulers.io()).blockingGet()!!.rated }
            }
        }
    }

    companion object {
        /** Every shown text of the activity's window. */
        fun screen(activity: FragmentActivity): List<String> = texts(activity.window.decorView)

        /** On onboarding: pages through with Next, finishes, and waits for the balances (and says no to the PIN offer). */
        fun finishOnboarding(activity: FragmentActivity) {
            // Waits for the first onboarding page to be drawn.
            waitUntil { findByText(activity.window.decorView, "Next") != null }
            // Clicks Next three times for the pages before the last one. waitUntil { true } is a
            // single-pass wait between taps.
            repeat(3) {
                findByText(activity.window.decorView, "Next")!!.performClick()
                waitUntil { true }
            }
            // Get started shows only on the last page.
            waitUntil { findByText(activity.window.decorView, "Get started") != null }
            findByText(activity.window.decorView, "Get started")!!.performClick()
            // The balances destination can be reached before its data arrives, so the greeting
            // text is awaited as well.
            waitUntil { navController(activity).currentDestination?.id == R.id.balancesFragment }
            waitUntil { screen(activity).any { it.startsWith("Hello") } }
            // The PIN offer comes up with the first balances of an install (posted before the balances load).
            ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && findByText(it.window!!.decorView, "Set up PIN") != null }?.let {
                findByText(it.window!!.decorView, "Not now")!!.performClick()
                // Waits for the dialog to close so later screen reads see only the activity.
                waitUntil { !it.isShowing }
            }
        }

        /** First login of [number] on this install: login, onboarding, balances. */
        fun logInToBalances(activity: FragmentActivity, number: String, password: String) {
            // Assumes a first login on this install, so onboarding follows. On a later login,
            // finishOnboarding would wait for a Next that never shows.
            AppTestSupport.logIn(activity, number, password)
            finishOnboarding(activity)
        }

        /** A user's tap on [view]: the nearest clickable view (itself or a parent) is clicked. */
        fun tap(view: View) {
            var v: View? = view
            // Climbs from the view through its parents until a clickable one is found.
            while (v != null && !v.isClickable) v = v.parent as? View
            // If no view up the chain is clickable, v is null here and !! throws.
            v!!.performClick()
        }

        /** The list row (child of a RecyclerView) that shows [text]. */
        fun rowWith(activity: FragmentActivity, text: String): View {
            var v: View = findByText(activity.window.decorView, text)!!
            // The text must lie inside a RecyclerView row. Otherwise the climb reaches the decor
            // view, whose parent isn't a View, and the cast throws.
            while (v.parent !is RecyclerView) v = v.parent as View
            return v
        }
    }
}
