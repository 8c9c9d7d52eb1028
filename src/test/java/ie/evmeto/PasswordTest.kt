/*
 * Drives the forgotten-password, reset-password and change-password screens in Robolectric. It
 * checks what the screens show and what PasswordEndpoints and the server account hold afterwards.
 * Fields are found by their TextInputLayout hint, searched across a flattened list of every view
 * in the window, so type can fill several fields by hint in one call. openResetPassword builds on
 * openForgottenPassword, and openChangePassword logs in first; each of them waits for its
 * destination before returning. The two screens report password rules differently: the reset
 * screen ticks rows in a requirement list, read through assertTicks and ruleTicked, and the change
 * screen sets one error on the field.
 */
package ie.evmeto

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.tmi.selfcare.R
import ie.evmeto.AppTestSupport.findByText
import ie.evmeto.AppTestSupport.navController
import ie.evmeto.AppTestSupport.server
import ie.evmeto.AppTestSupport.shownDialog
import ie.evmeto.AppTestSupport.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.PasswordEndpoints

/** Forgotten password from the login screen, reset with the SMS code, change password from More. */
@RunWith(RobolectricTestRunner::class)
class PasswordTest {

    /**
     * This is the number as typed into the app.
     */
    private val number = "087 123 4567"
    /**
     * This is the same number as the server keys it: spaces dropped and the leading 0 replaced by
     * 353. Codes, state and passwords are all looked up by it.
     */
    private val msisdn = "353871234567"

    @After
    fun tearDown() {
        // Tests change this account's password, code and lock flag, so every test is followed by
        // the reset.
        AppTestSupport.resetApp()
    }

    private val passwords get() = server.endpoint(PasswordEndpoints::class.java)

    private fun root(activity: FragmentActivity): View = activity.window.decorView

    /**
     * Lists root first, then each child subtree in order, depth-first. Hidden views are included,
     * so callers filter on isShown where it matters.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** The shown input layout whose hint is [hint]. */
    private fun layout(activity: FragmentActivity, hint: String): TextInputLayout =
        views(root(activity)).filterIsInstance<TextInputLayout>().first { it.isShown && it.hint?.toString() == hint }

    private fun field(activity: FragmentActivity, hint: String): EditText = layout(activity, hint).editText!!

    private fun type(activity: FragmentActivity, vararg hintsAndTexts: Pair<String, String>) {
        // Fields are set in the order given. Fields not named keep whatever text they already had,
        // which later steps rely on.
        hintsAndTexts.forEach { (hint, text) -> field(activity, hint).setText(text) }
        waitUntil { true }
    }

    private fun button(activity: FragmentActivity, text: String): View = findByText(root(activity), text)!!

    /**
     * Checks only the current state, without waiting, so callers wrap it in waitUntil where the
     * text comes later.
     */
    private fun shows(activity: FragmentActivity, text: String) = findByText(root(activity), text) != null

    private fun at(activity: FragmentActivity, destination: Int) = navController(activity).currentDestination?.id == destination

    /** From a first start: the login screen's "Forgot password?" link. */
    private fun openForgottenPassword(activity: FragmentActivity) {
        AppTestSupport.answerConsent(activity)
        // The login screen opened by continuing with the number is where the "Forgot password?"
        // link lives.
        AppTestSupport.continueWithNumber(activity, number)
        activity.findViewById<View>(R.id.btnLoginForgotPassword).performClick()
        waitUntil { at(activity, R.id.forgottenPasswordFragment) }
    }

    /** On the forgotten password screen: number and maiden name, then Continue. */
    private fun askForCode(activity: FragmentActivity, maidenName: String) {
        type(activity, "Mobile number" to number, "Mother's maiden name" to maidenName)
        button(activity, "Continue").performClick()
    }

    /** From a first start to the reset screen with a code sent. */
    private fun openResetPassword(activity: FragmentActivity) {
        openForgottenPassword(activity)
        // This maiden name is the answer the server accepts for this account. A different answer
        // keeps the app on the forgotten-password screen and sends no code.
        askForCode(activity, "Murphy")
        waitUntil { at(activity, R.id.resetPasswordFragment) }
    }

    private fun logInAndFinishOnboarding(activity: FragmentActivity, password: String) {
        AppTestSupport.logIn(activity, number, password)
        // Each pass clicks whichever onboarding button is present and then checks for balances.
        // This walks through any number of pages within 20 seconds.
        waitUntil(20_000) {
            (findByText(root(activity), "Next") ?: findByText(root(activity), "Get started"))?.performClick()
            at(activity, R.id.balancesFragment)
        }
    }

    /** From a first start: log in, then More → Change password. */
    private fun openChangePassword(activity: FragmentActivity) {
        AppTestSupport.answerConsent(activity)
        logInAndFinishOnboarding(activity, "Password1")
        activity.findViewById<View>(R.id.bottomNavigationMoreFragment).performClick()
        waitUntil { shows(activity, "Change password") }
        val row = button(activity, "Change password")
        // Climbs from the label to its first clickable ancestor, since the row, not the text,
        // takes the click.
        generateSequence(row) { it.parent as? View }.first { it.isClickable }.performClick()
        waitUntil { at(activity, R.id.changePasswordFragment) }
    }

    @Test
    fun forgottenPasswordSendsACodeAndOpensTheResetScreen() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openForgottenPassword(activity)
                // No code exists before Continue, so the code found later was sent by this
                // request.
                assertNull(passwords.oneTimeCode(msisdn))

                askForCode(activity, "Murphy")

                waitUntil { at(activity, R.id.resetPasswordFragment) }
                assertTrue(shows(activity, "Enter the code we sent you by SMS."))
                assertTrue(passwords.oneTimeCode(msisdn)!!.isNotEmpty())
            }
        }
    }

    @Test
    fun resetPasswordWithTheSmsCodeSignsInWithTheNewPassword() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openResetPassword(activity)

                // The code is read from the server, as the SMS would deliver it.
                type(
                    activity,
                    "Verification code" to passwords.oneTimeCode(msisdn)!!,
                    "New password" to "Harbour2025",
                    "Confirm new password" to "Harbour2025"
                )
                button(activity, "Reset password").performClick()

                // A successful reset also signs in, which is why the app ends on balances.
                waitUntil { at(activity, R.id.balancesFragment) }
                assertEquals("Harbour2025", server.account(msisdn).password)
                // The code was used up with the change.
                assertNull(passwords.oneTimeCode(msisdn))
            }
        }
    }

    @Test
    fun changePasswordFromMoreIsNeededAtTheNextLogin() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openChangePassword(activity)

                // A wrong old password is refused by the server ("29") and shown.
                type(activity, "Current password" to "Password2", "New password" to "Harbour2025", "Confirm new password" to "Harbour2025")
                button(activity, "Change password").performClick()
                waitUntil { shows(activity, "Something went wrong. Please try again.") }
                // The refused change leaves the stored password as it was.
                assertEquals("Password1", server.account(msisdn).password)

                // Only the current password is retyped. The new and confirm fields keep
                // "Harbour2025" from the first attempt.
                type(activity, "Current password" to "Password1")
                button(activity, "Change password").performClick()
                // Leaving the change screen is the sign that the change succeeded.
                waitUntil { !at(activity, R.id.changePasswordFragment) }
                assertEquals("Harbour2025", server.account(msisdn).password)

                // Log out; the old password no longer signs in, the new one does.
                activity.findViewById<View>(R.id.bottomNavigationMoreFragment).performClick()
                waitUntil { shows(activity, "Log out") }
                button(activity, "Log out").performClick()
                waitUntil { shownDialog() != null }
                // The confirmation dialog also shows "Log out". Searching only its window clicks
                // the dialog's button, not the More row behind it.
                findByText(shownDialog()!!.window!!.decorView, "Log out")!!.performClick()
                waitUntil { at(activity, R.id.loginFragment) }
                AppTestSupport.continueWithNumber(activity, number)
                activity.findViewById<TextInputLayout>(R.id.layoutLoginPassword).editText!!.setText("Password1")
                activity.findViewById<View>(R.id.btnLogin).performClick()
                // The old password shows the login error and does not leave the login screen.
                waitUntil { activity.findViewById<View>(R.id.txtErrorMessage).isShown }
                assertTrue(at(activity, R.id.loginFragment))
                AppTestSupport.logIn(activity, number, "Harbour2025")
                assertFalse(at(activity, R.id.loginFragment))
            }
        }
    }

    /** The rules the reset screen lists (a number, 8 or more characters, an upper case letter) and the confirmation. */
    @Test
    fun passwordRulesGateTheResetButton() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openResetPassword(activity)
                // The code field is only filled and never submitted here, so any value serves.
                type(activity, "Verification code" to "123456")
                val reset = button(activity, "Reset password")
                val rules = listOf("At least one number", "At least 8 characters", "At least one uppercase letter")

                // Each password misses the rule at the same position; the list ticks the others.
                for ((password, missed) in listOf("Harbourside", "Harb25", "harbour2025").zip(rules)) {
                    type(activity, "New password" to password)
                    // The ticks are read before the confirmation is typed, so they reflect the new
                    // password alone.
                    assertTicks(activity, rules.associateWith { it != missed })
                    // The confirmation matches, so the button is disabled only because of the
                    // missed rule.
                    type(activity, "Confirm new password" to password)
                    assertFalse(password, reset.isEnabled)
                }

                type(activity, "New password" to "Harbour2025")
                assertTicks(activity, rules.associateWith { true })
                // The confirm field still holds "harbour2025" from the last loop pass, so the
                // strong new password now produces a mismatch.
                assertEquals("The passwords do not match.", layout(activity, "Confirm new password").error)
                assertFalse(reset.isEnabled)

                type(activity, "Confirm new password" to "Harbour2025")
                assertNull(layout(activity, "Confirm new password").error)
                assertTrue(reset.isEnabled)
            }
        }
    }

    /** The change screen holds a new password to the same rules, and the confirmation to it. */
    @Test
    fun passwordRulesGateTheChangeButton() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openChangePassword(activity)
                type(activity, "Current password" to "Password1")
                val change = button(activity, "Change password")

                for (password in listOf("Harbourside", "Harb25", "harbour2025")) {
                    type(activity, "New password" to password, "Confirm new password" to password)
                    // Unlike the reset screen, every rule failure here gives the same single error
                    // text on the new-password field.
                    assertEquals(password, "At least 8 characters with an uppercase letter and a digit", layout(activity, "New password").error)
                    assertFalse(password, change.isEnabled)
                }

                type(activity, "New password" to "Harbour2025")
                assertNull(layout(activity, "New password").error)
                // The confirm field still holds "harbour2025". The change screen words its
                // mismatch differently from the reset screen.
                assertEquals("The values don't match", layout(activity, "Confirm new password").error)
                assertFalse(change.isEnabled)

                type(activity, "Confirm new password" to "Harbour2025")
                assertNull(layout(activity, "Confirm new password").error)
                assertTrue(change.isEnabled)
            }
        }
    }

    /** Waits for the requirement list (its differ runs in the background), then compares the ticks by rule text. */
    private fun assertTicks(activity: FragmentActivity, expected: Map<String, Boolean>) {
        val ticks = { expected.keys.associateWith { ruleTicked(activity, it) } }
        // A timeout is swallowed so that assertEquals reports the actual ticks against the
        // expected ones, not just that the wait ran out.
        runCatching { waitUntil(3_000) { ticks() == expected } }
        assertEquals(expected, ticks())
    }

    /** Whether the requirement row with [text] shows the ticked icon. */
    private fun ruleTicked(activity: FragmentActivity, text: String): Boolean {
        // The first shown RecyclerView is taken to be the requirement list. The row is the parent
        // of the TextView holding the rule, and its first ImageView is the icon.
        val list = views(root(activity)).filterIsInstance<RecyclerView>().first { it.isShown }
        val row = views(list).filterIsInstance<TextView>().first { it.text.toString() == text }.parent as ViewGroup
        val icon = views(row).filterIsInstance<ImageView>().first()
        // An icon counts as ticked only when its drawable was created from the checkmark resource;
        // any other drawable counts as not ticked.
        return shadowOf(icon.drawable).createdFromResId == R.drawable.ic_checkmark_primary
    }

    /** An empty field is refused and a wrong maiden name is reported, without a code being sent. */
    @Test
    fun forgottenPasswordRefusesEmptyFieldsAndAWrongAnswer() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openForgottenPassword(activity)
                type(activity, "Mobile number" to number, "Mother's maiden name" to "Murphy")
                // The name is typed and then cleared, so the empty-field message follows from the
                // edit itself.
                type(activity, "Mother's maiden name" to "")
                assertTrue(shows(activity, "Please enter your mother's maiden name."))
                assertFalse(button(activity, "Continue").isEnabled)

                // A wrong maiden name reaches the server but gets an error back, and no code is
                // sent.
                askForCode(activity, "Walsh")
                waitUntil { shows(activity, "We could not check your details. Please try again.") }
                assertTrue(at(activity, R.id.forgottenPasswordFragment))
                assertNull(passwords.oneTimeCode(msisdn))
            }
        }
    }

    /** The reset screen's error codes: a wrong code ("401"), resending a code, a locked account ("27"). */
    @Test
    fun resetPasswordShowsAWrongCodeResendsAndALockedAccount() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openResetPassword(activity)
                val firstCode = passwords.oneTimeCode(msisdn)!!
                type(activity, "New password" to "Harbour2025", "Confirm new password" to "Harbour2025")

                // Putting a 0 in front makes a code that cannot match the one sent.
                type(activity, "Verification code" to "0$firstCode")
                button(activity, "Reset password").performClick()
                waitUntil { shows(activity, "The one-time passcode is not correct.") }

                button(activity, "Resend code").performClick()
                // Resending replaces the code, so the wait ends once the stored code differs from
                // the first one.
                waitUntil { passwords.oneTimeCode(msisdn) != firstCode }
                type(activity, "Verification code" to firstCode)
                assertFalse(shows(activity, "The one-time passcode is not correct."))
                button(activity, "Reset password").performClick()
                // The first code is refused after the resend, because only the newest code is
                // accepted.
                waitUntil { shows(activity, "The one-time passcode is not correct.") }

                // The lock is set directly on the server's state for this number.
                passwords.state(msisdn)!!.locked = true
                // The current code is valid, so only the lock can cause the refusal.
                type(activity, "Verification code" to passwords.oneTimeCode(msisdn)!!)
                button(activity, "Reset password").performClick()
                waitUntil { shows(activity, "Your account is locked. Please contact us.") }
                assertTrue(at(activity, R.id.resetPasswordFragment))
                // The locked reset leaves the stored password unchanged.
                assertEquals("Password1", server.account(msisdn).password)
            }
        }
    }
}
