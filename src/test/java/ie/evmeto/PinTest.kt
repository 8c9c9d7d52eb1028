/*
 * Drives the app in Robolectric through the PIN and biometric flows, then checks where navigation
 * lands and what the "app_shared_name" preferences hold under "key_user_pin" and
 * "biometrics_enabled". Each test starts an ActivityScenario, either through startApp or directly
 * when it must leave and re-enter the app, and logs in through AppTestSupport. After that it acts
 * only through on-screen text: tap and tapInDialog find a view by its text and click it, and
 * enterPin taps one keypad key per digit. ShadowBiometricPrompt settles any prompt the app opens.
 * returnToApp takes the scenario down to CREATED and back to RESUMED to stand for leaving and
 * returning.
 */
package ie.evmeto

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.tmi.selfcare.R
import ie.evmeto.AppTestSupport.findByText
import ie.evmeto.AppTestSupport.navController
import ie.evmeto.AppTestSupport.shownDialog
import ie.evmeto.AppTestSupport.texts
import ie.evmeto.AppTestSupport.waitUntil
import ie.evmeto.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

/**
 * The PIN offer after a "keep me signed in" login, the PIN gate on return, security settings (PIN and
 * biometrics) and the PIN promo on balances. Robolectric's biometric shadows stand in for the sensor: a device has
 * biometrics unless a test says otherwise, and ShadowBiometricPrompt answers the prompt the app opens.
 */
@RunWith(RobolectricTestRunner::class)
class PinTest {

    @After
    fun tearDown() {
        // Called after each test, whether it passed or threw, because JUnit always runs @After
        // methods, so one test's login and PIN should not reach the next.
        AppTestSupport.resetApp()
    }

    // -- jobs ---------------------------------------------------------------------------------------------------

    @Test
    fun keepSignedInLoginOffersPinThenBiometricsThenOnboarding() = startApp { activity ->
        AppTestSupport.logIn(activity, AOIFE, PASSWORD, keepSignedIn = true)
        // With keepSignedIn = true the login lands on the PIN offer itself, before the feature
        // tour.
        assertEquals(R.id.pinSetupFragment, destination(activity))
        tap(activity, "Set up PIN")
        // "Set up PIN" leads straight to the choosing step of the PIN screen.
        assertTrue(texts(activity.window.decorView).contains("Choose a 4-digit PIN"))
        enterPin(activity, "1234")
        assertTrue(texts(activity.window.decorView).contains("Confirm your PIN"))
        // A confirmation that differs is shown as wrong and asked for again.
        enterPin(activity, "1243")
        assertTrue(texts(activity.window.decorView).contains("Wrong PIN. Please try again."))
        // A mismatched confirmation keeps the user on pinFragment; it does not go back to the
        // offer screen.
        assertEquals(R.id.pinFragment, destination(activity))
        enterPin(activity, "1234")
        // Only a confirmation that matches moves on; waitUntil is used because the move to the
        // biometric offer is not checked as immediate.
        waitUntil { destination(activity) == R.id.biometricSetupFragment }
        tap(activity, "Enable")
        // Stands in for a finger: the prompt opened by "Enable" is settled as a successful
        // authentication.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // The user has not seen the feature tour yet, so it comes next.
        waitUntil { destination(activity) == R.id.onBoardingFragment }
        // The PIN is stored as the typed digits; the null default makes a missing key fail the
        // assertion.
        assertEquals("1234", prefs().getString("key_user_pin", null))
        assertTrue(prefs().getBoolean("biometrics_enabled", false))
    }

    @Test
    fun decliningThePinOfferContinuesToOnboarding() = startApp { activity ->
        AppTestSupport.logIn(activity, AOIFE, PASSWORD, keepSignedIn = true)
        // "Not now" on the PIN offer screen declines it.
        tap(activity, "Not now")
        waitUntil { destination(activity) == R.id.onBoardingFragment }
        // With a default of "", the check passes whether the key is absent or emptied, so it only
        // shows that no PIN is kept.
        assertEquals("", prefs().getString("key_user_pin", ""))
    }

    @Test
    fun returningToTheAppAsksForThePin() {
        // Uses launchApp directly instead of startApp, because returnToApp has to move the
        // scenario's lifecycle between separate onActivity blocks.
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                AppTestSupport.answerConsent(activity)
                logInWithPin(activity, "1234")
            }
            // The login above leaves a PIN set, so coming back should meet the gate.
            returnToApp(scenario)
            scenario.onActivity { activity ->
                assertEquals(R.id.pinFragment, destination(activity))
                // A wrong PIN on the gate shows the error and stays on pinFragment.
                enterPin(activity, "9999")
                assertTrue(texts(activity.window.decorView).contains("Wrong PIN. Please try again."))
                assertEquals(R.id.pinFragment, destination(activity))
                enterPin(activity, "1234")
                waitUntil { destination(activity) == R.id.onBoardingFragment }
            }
            // A second return checks that unlocking once does not turn the gate off for later
            // returns.
            returnToApp(scenario)
            scenario.onActivity { activity ->
                assertEquals(R.id.pinFragment, destination(activity))
                // Back cannot skip the gate: it leaves the app.
                activity.onBackPressedDispatcher.onBackPressed()
                // isFinishing being true shows that back finished the activity; it did not pop to
                // a screen behind the gate.
                assertTrue(activity.isFinishing)
            }
        }
    }

    @Test
    fun forgottenPinSignsOutToTheIntro() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                AppTestSupport.answerConsent(activity)
                logInWithPin(activity, "1234")
            }
            returnToApp(scenario)
            scenario.onActivity { activity ->
                tap(activity, "Forgot your PIN?")
                tapInDialog("Log in again")
                // Either the intro or the login screen counts as signed out.
                waitUntil { destination(activity) in listOf(R.id.introFragment, R.id.loginFragment) }
                // Signing out this way also clears the stored PIN.
                assertEquals("", prefs().getString("key_user_pin", ""))
            }
            // Signed out: a later return asks for nothing.
            returnToApp(scenario)
            // Compared with assertFalse instead of assertEquals, because any destination other
            // than the gate is acceptable here.
            scenario.onActivity { activity -> assertFalse(destination(activity) == R.id.pinFragment) }
        }
    }

    @Test
    fun securitySettingsCreatesChangesAndDeletesThePin() = startApp { activity ->
        logInToBalances(activity)
        // logInToBalances ends with the PIN promo dialog open; it is declined so that settings can
        // be opened with no PIN.
        tapInDialog("Not now")
        openSecuritySettings(activity)
        // While no PIN exists, settings offers only "Create PIN", so "Change PIN" is absent.
        assertNull(findByText(activity.window.decorView, "Change PIN"))

        tap(activity, "Create PIN")
        enterPin(activity, "1234")
        enterPin(activity, "1234")
        // Creating a PIN from settings offers biometrics too, as at login.
        waitUntil { destination(activity) == R.id.biometricSetupFragment }
        tap(activity, "Not now")
        // Declining biometrics here returns to settings, not to onboarding as the login flow does.
        waitUntil { destination(activity) == R.id.securitySettingsFragment }
        assertEquals("1234", prefs().getString("key_user_pin", null))
        // A default of false means this also passes if the flag was never written.
        assertFalse(prefs().getBoolean("biometrics_enabled", false))

        // Changing asks for the current PIN first, then a new one twice.
        tap(activity, "Change PIN")
        // This is the current PIN, which is checked before the new-PIN prompt appears.
        enterPin(activity, "1234")
        assertTrue(texts(activity.window.decorView).contains("Enter your new PIN"))
        enterPin(activity, "4321")
        enterPin(activity, "4321")
        waitUntil { destination(activity) == R.id.securitySettingsFragment }
        assertEquals("4321", prefs().getString("key_user_pin", null))

        // Deleting asks for the PIN first.
        tap(activity, "Remove PIN")
        assertEquals(R.id.pinFragment, destination(activity))
        enterPin(activity, "4321")
        // Waits both for settings and for "Remove PIN" to be gone, so the assertions run only
        // after the screen reflects the deletion.
        waitUntil { destination(activity) == R.id.securitySettingsFragment && !shows(activity, "Remove PIN") }
        assertEquals("", prefs().getString("key_user_pin", ""))
        // Removing the PIN leaves the biometrics switch as it was.
        assertFalse(biometricSwitch(activity).isChecked)
    }

    @Test
    fun securitySettingsSwitchesBiometricsOnWithThePromptAndOffWithThePin() = startApp { activity ->
        logInWithPin(activity, "1234")
        openSecuritySettings(activity)
        assertFalse(biometricSwitch(activity).isChecked)

        // A cancelled prompt turns the switch back off.
        userToggles(biometricSwitch(activity))
        // The framework's BIOMETRIC_ERROR_USER_CANCELED stands for the user dismissing the prompt.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancel")
        waitUntil { !biometricSwitch(activity).isChecked }
        assertFalse(prefs().getBoolean("biometrics_enabled", false))

        userToggles(biometricSwitch(activity))
        // The second toggle must open a new prompt, and it is answered with success.
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt())
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitUntil { prefs().getBoolean("biometrics_enabled", false) }

        // Turning biometrics off asks for the PIN instead of a biometric prompt.
        userToggles(biometricSwitch(activity))
        waitUntil { destination(activity) == R.id.pinFragment }
        enterPin(activity, "1234")
        waitUntil { destination(activity) == R.id.securitySettingsFragment }
        // The default of true makes this pass only if false was actually stored.
        assertFalse(prefs().getBoolean("biometrics_enabled", true))
        assertFalse(biometricSwitch(activity).isChecked)
    }

    @Test
    fun balancesOffersThePinOnceWhileNoneIsSet() = startApp { activity ->
        logInToBalances(activity)
        // The promo dialog's own "Set up PIN" button starts the PIN screen.
        tapInDialog("Set up PIN")
        waitUntil { destination(activity) == R.id.pinFragment }
        enterPin(activity, "1234")
        enterPin(activity, "1234")
        waitUntil { destination(activity) == R.id.biometricSetupFragment }
        tap(activity, "Not now")
        // After setup, the flow returns to balances, where it started.
        waitUntil { destination(activity) == R.id.balancesFragment }
        assertEquals("1234", prefs().getString("key_user_pin", null))
        // Once a PIN is set, the promo is not shown again on the return to balances.
        assertNull(shownDialog())
    }

    // -- PIN rules ----------------------------------------------------------------------------------------------

    @Test
    fun promoDeclinedOnceIsNotShownAgain() = startApp { activity ->
        logInToBalances(activity)
        tapInDialog("Not now")
        // Leaving and coming back to balances is what would re-show the promo.
        navController(activity).navigate(R.id.go_to_security_settings)
        waitUntil { destination(activity) == R.id.securitySettingsFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        // Waiting for "Main balance" makes the dialog check run after balances has loaded; without
        // it, a promo that was still to come could be missed.
        waitUntil { destination(activity) == R.id.balancesFragment && shows(activity, "Main balance") }
        assertNull(shownDialog())
    }

    @Test
    fun backWhileConfirmingStartsTheNewPinOver() = startApp { activity ->
        AppTestSupport.logIn(activity, AOIFE, PASSWORD, keepSignedIn = true)
        tap(activity, "Set up PIN")
        enterPin(activity, "1234")
        // Back during confirmation drops the first entry and returns to the choosing step.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { shows(activity, "Choose a 4-digit PIN") }
        enterPin(activity, "5678")
        enterPin(activity, "5678")
        waitUntil { destination(activity) == R.id.biometricSetupFragment }
        // Only the PIN chosen after going back is stored.
        assertEquals("5678", prefs().getString("key_user_pin", null))
    }

    @Test
    fun withBiometricsTheGateOpensThePromptAndItsSuccessContinues() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                AppTestSupport.answerConsent(activity)
                AppTestSupport.logIn(activity, AOIFE, PASSWORD, keepSignedIn = true)
                tap(activity, "Set up PIN")
                enterPin(activity, "1234")
                enterPin(activity, "1234")
                waitUntil { destination(activity) == R.id.biometricSetupFragment }
                tap(activity, "Enable")
                ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
                waitUntil { destination(activity) == R.id.onBoardingFragment }
            }
            returnToApp(scenario)
            scenario.onActivity { activity ->
                assertEquals(R.id.pinFragment, destination(activity))
                // No tap is needed: with biometrics enabled, the gate opens the prompt by itself.
                waitUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
                ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
                waitUntil { destination(activity) == R.id.onBoardingFragment }
            }
        }
    }

    @Test
    fun withoutBiometricHardwareNoBiometricOfferAndNoBiometricsCard() = startApp { activity ->
        val biometricManager = activity.getSystemService(android.hardware.biometrics.BiometricManager::class.java)
        // Makes BiometricManager report that the device cannot authenticate, which stands for
        // having no biometric hardware.
        Shadow.extract<ShadowBiometricManager>(biometricManager).setCanAuthenticate(false)
        // Creating the PIN at login goes straight to balances.
        logInWithPin(activity, "1234", expectBiometricOffer = false)
        waitUntil { destination(activity) == R.id.balancesFragment }
        // Creating one from settings returns to settings.
        openSecuritySettings(activity)
        // The biometrics card exists in the layout but is not shown.
        assertFalse(activity.findViewById<View>(R.id.cardBiometrics).isShown)
        tap(activity, "Create PIN")
        enterPin(activity, "2468")
        enterPin(activity, "2468")
        waitUntil { destination(activity) == R.id.securitySettingsFragment }
        assertEquals("2468", prefs().getString("key_user_pin", null))
    }

    @Test
    fun cancellingThePinForSwitchingBiometricsOffKeepsThemOn() = startApp { activity ->
        logInWithPin(activity, "1234")
        openSecuritySettings(activity)
        userToggles(biometricSwitch(activity))
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitUntil { prefs().getBoolean("biometrics_enabled", false) }
        userToggles(biometricSwitch(activity))
        waitUntil { destination(activity) == R.id.pinFragment }
        // A wrong PIN followed by back cancels the PIN check that switching off needs.
        enterPin(activity, "9999")
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { destination(activity) == R.id.securitySettingsFragment }
        // Cancelling leaves both the stored flag and the switch on.
        assertTrue(prefs().getBoolean("biometrics_enabled", false))
        assertTrue(biometricSwitch(activity).isChecked)
    }

    // -- helpers ------------------------------------------------------------------------------------------------

    private fun startApp(test: (MainActivity) -> Unit) {
        // ActivityScenario is AutoCloseable, so use closes it even when an assertion in the test
        // throws; consent is answered first so that each test starts past it.
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                AppTestSupport.answerConsent(activity)
                test(activity)
            }
        }
    }

    /** Logs in with "keep me signed in", takes the PIN offer and creates [pin]; declines biometrics if offered. */
    private fun logInWithPin(activity: FragmentActivity, pin: String, expectBiometricOffer: Boolean = true) {
        AppTestSupport.logIn(activity, AOIFE, PASSWORD, keepSignedIn = true)
        tap(activity, "Set up PIN")
        enterPin(activity, pin)
        enterPin(activity, pin)
        // When no biometric offer is expected, neither wait applies and the caller chooses where
        // to wait.
        if (expectBiometricOffer) {
            waitUntil { destination(activity) == R.id.biometricSetupFragment }
            tap(activity, "Not now")
            waitUntil { destination(activity) == R.id.onBoardingFragment }
        }
    }

    /** Logs in without staying signed in and goes through the feature tour to balances, where the promo shows. */
    private fun logInToBalances(activity: FragmentActivity) {
        // Without keepSignedIn there is no PIN offer, so the login goes on to the feature tour.
        AppTestSupport.logIn(activity, AOIFE, PASSWORD)
        waitUntil { destination(activity) == R.id.onBoardingFragment && shows(activity, "Next") }
        // The number of tour pages is not fixed here: Next is tapped until "Get started" appears.
        while (!shows(activity, "Get started")) tap(activity, "Next")
        tap(activity, "Get started")
        // Balances and the promo dialog are both awaited, because the dialog may appear after the
        // destination changes.
        waitUntil { destination(activity) == R.id.balancesFragment && shownDialog() != null }
        assertTrue(texts(shownDialog()!!.window!!.decorView).contains("Set up a PIN to keep your account safe."))
    }

    /** Opens security settings as the More menu does. */
    private fun openSecuritySettings(activity: FragmentActivity) {
        navController(activity).navigate(R.id.go_to_security_settings)
        waitUntil { destination(activity) == R.id.securitySettingsFragment }
    }

    /** The user leaves the app and comes back to it. */
    private fun returnToApp(scenario: ActivityScenario<MainActivity>) {
        // Moving to CREATED pauses and stops the activity, and RESUMED restarts it, as a user
        // leaving and returning would.
        scenario.moveToState(Lifecycle.State.CREATED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        // Gives waitUntil a pass inside the activity after resuming, so that the checks that
        // follow see the screen the return leads to.
        scenario.onActivity { waitUntil { true } }
    }

    /**
     * null while the NavController has no current destination.
     */
    private fun destination(activity: FragmentActivity) = navController(activity).currentDestination?.id

    /**
     * Searches the whole window, so it also sees text in the toolbar and snackbars, though not in
     * dialogs, which have their own windows.
     */
    private fun shows(activity: Activity, text: String) = findByText(activity.window.decorView, text) != null

    private fun tap(activity: Activity, text: String) {
        // Waits until the text is on screen, so a tap on a screen that is still loading does not
        // fail at the !! below.
        waitUntil { shows(activity, text) }
        findByText(activity.window.decorView, text)!!.performClick()
        waitUntil { true }
    }

    private fun tapInDialog(text: String) {
        // Dialogs have their own window, so the search runs in the shown dialog's decor view, not
        // in the activity's.
        waitUntil { shownDialog()?.let { findByText(it.window!!.decorView, text) } != null }
        findByText(shownDialog()!!.window!!.decorView, text)!!.performClick()
        waitUntil { true }
    }

    /** Types [pin] on the PIN screen's keypad. */
    private fun enterPin(activity: Activity, pin: String) = pin.forEach { tap(activity, it.toString()) }

    private fun biometricSwitch(activity: Activity): CompoundButton {
        // Depth-first search that returns the first CompoundButton inside the card, checking a
        // view before its children and children in order.
        fun find(view: View): CompoundButton? = when (view) {
            is CompoundButton -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // Fails with a NullPointerException if the biometrics card holds no CompoundButton.
        return find(activity.findViewById(R.id.cardBiometrics))!!
    }

    /** A finger's tap on a switch: pressed while it toggles. */
    private fun userToggles(switch: CompoundButton) {
        // The switch is pressed only while performClick runs, so any listener that checks
        // isPressed sees this change as the user's and not as a programmatic one.
        switch.isPressed = true
        switch.performClick()
        switch.isPressed = false
        waitUntil { true }
    }

    /**
     * The same file the app's keys are read from here; a different name would read an empty file,
     * and every assertion on it would see defaults.
     */
    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("app_shared_name", Context.MODE_PRIVATE)

    private companion object {
        // The account that AppTestSupport.logIn uses in every test here.
        const val AOIFE = "087 123 4567"
        const val PASSWORD = "Password1"
    }
}
