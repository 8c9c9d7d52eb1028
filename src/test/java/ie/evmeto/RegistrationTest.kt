/*
 * Walks registration in Robolectric, from the login screen's Register button through the number
 * check, SMS passcode, details form, clubcard, marketing preferences and completion, against a
 * stub server. Afterwards the tests read back its RegistrationEndpoints and MarketingEndpoints
 * records. Views are reached by structure: screen is the root of the fragment the NavHost shows,
 * views flattens a tree, and shown keeps the visible views of one type. submit relies on each
 * simple step having exactly one visible EditText and one Button. The details form is a
 * RecyclerView, so row scrolls a position into view before its view is read, and rowWith, field
 * and fill find rows by a label prefix.
 */
package ie.evmeto

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.tmi.selfcare.R
import ie.evmeto.AppTestSupport.findByText
import ie.evmeto.AppTestSupport.navController
import ie.evmeto.AppTestSupport.server
import ie.evmeto.AppTestSupport.shownDialog
import ie.evmeto.AppTestSupport.texts
import ie.evmeto.AppTestSupport.waitUntil
import java.time.LocalDateTime
import java.time.ZoneOffset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.MarketingEndpoints
import stubserver.RegistrationEndpoints

/** Registration from the login screen: number, SMS passcode, form, clubcard, marketing preferences, completion. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {

    // Seeded in stubs/server/seed/registration.json, one a status.
    private val customerRegistered = "089 100 0001"
    /**
     * Each number is seeded with a registration status, and the tests depend on the route that
     * status takes: notRegistered reaches the full form, and notValidated reaches the passcode
     * screen.
     */
    private val notRegistered = "089 100 0002"
    private val mobileBroadband = "089 100 0003"
    private val notValidated = "089 100 0004"
    /**
     * The number checked below as already registered; it gets the "already registered" dialog
     * instead of a form.
     */
    private val selfcareRegistered = "087 123 4567"
    /**
     * An 18-digit clubcard that the server accepts; the tests also check that adding a digit is
     * refused by the form.
     */
    private val knownClubcard = "634004024012345678"

    @After
    fun tearDown() {
        // Called after each test, even a failing one, since JUnit always runs @After methods.
        AppTestSupport.resetApp()
    }

    /**
     * The stub's registration endpoints, which hand out the SMS passcode for a number and its
     * stored registration.
     */
    private fun registrations() = server.endpoint(RegistrationEndpoints::class.java)

    private fun destination(activity: FragmentActivity) = navController(activity).currentDestination?.id

    /**
     * primaryNavigationFragment is the fragment the NavHost currently shows; !! and requireView
     * throw if there is none or it has no view yet.
     */
    private fun screen(activity: FragmentActivity): View =
        (activity.supportFragmentManager.findFragmentById(R.id.mainNavigationFragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!.requireView()

    /**
     * Flattens the tree in pre-order (a view first, then each child's subtree in order), hidden
     * views included.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /**
     * isShown is true only when the view and all its ancestors are visible and attached, so views
     * on other pages or collapsed rows are dropped.
     */
    private inline fun <reified T : View> shown(root: View): List<T> = views(root).filterIsInstance<T>().filter { it.isShown }

    /** Clicks [view] as a user can: only when it is enabled. */
    private fun click(view: View) {
        // View.performClick fires the click listener even on a disabled view, so without this
        // assertion a test could click a button that a user cannot.
        assertTrue("$view is disabled", view.isEnabled)
        view.performClick()
        waitUntil { true }
    }

    private fun type(edit: EditText, text: String) {
        // setText notifies the field's TextWatchers, so validation and formatting run as they
        // would for typing.
        edit.setText(text)
        waitUntil { true }
    }

    /** Every text on screen, snackbars and the toolbar included. */
    private fun allTexts(activity: FragmentActivity) = texts(activity.window.decorView)

    /** From the first start: consent, then "Register" on the login screen. */
    private fun openRegistration(activity: FragmentActivity) {
        AppTestSupport.answerConsent(activity)
        // The Register entry on the login screen, found by its string resource.
        click(findByText(activity.window.decorView, activity.getString(R.string.login_register))!!)
        waitUntil { destination(activity) == R.id.registerNumberFragment }
    }

    /** On a number / passcode / clubcard screen: types [text] and presses its button. */
    private fun submit(activity: FragmentActivity, text: String) {
        // single() throws unless the screen shows exactly one field and one button, which limits
        // submit to the number, passcode and clubcard steps.
        type(shown<EditText>(screen(activity)).single(), text)
        click(shown<Button>(screen(activity)).single())
    }

    private fun enterNumber(activity: FragmentActivity, number: String, next: Int) {
        submit(activity, number)
        // next is the destination the number should lead to, which depends on its seeded status.
        waitUntil { destination(activity) == next }
    }

    private fun enterPasscode(activity: FragmentActivity, number: String) {
        enterNumber(activity, number, R.id.registerPasscodeFragment)
        // The passcode is read back from the stub, since the test cannot receive the SMS.
        submit(activity, registrations().passcode(number))
        waitUntil { destination(activity) == R.id.mainRegistrationFragment }
    }

    // --- the form (a RecyclerView of rows)

    private fun recycler(activity: FragmentActivity) = shown<RecyclerView>(screen(activity)).first()

    /** The form row at [position], scrolled into view. */
    private fun row(activity: FragmentActivity, position: Int): View {
        // Waits for the adapter to reach position, then scrolls and waits until a holder is bound
        // there; for the full form's 14 rows, position 13 is the Next row.
        val recycler = recycler(activity)
        waitUntil { recycler.adapter!!.itemCount > position }
        recycler.scrollToPosition(position)
        waitUntil { recycler.findViewHolderForAdapterPosition(position) != null }
        // The returned view belongs to a holder that may be recycled once another position is
        // scrolled to.
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Each row in turn, scrolled into view (a row's view is recycled once others are scrolled to: read it at once). */
    private fun rows(activity: FragmentActivity) = (0 until recycler(activity).adapter!!.itemCount).asSequence().map { row(activity, it) }

    /** The form's row that shows [label] (a field's hint or a row's text). */
    private fun rowWith(activity: FragmentActivity, label: String): View =
        rows(activity).firstOrNull { row ->
            views(row).any { (it as? TextInputLayout)?.hint?.startsWith(label) == true || (it as? TextView)?.text?.startsWith(label) == true }
        } ?: error("no row $label")

    /**
     * single() fails if the row holds no TextInputLayout or several.
     */
    private fun field(activity: FragmentActivity, label: String): TextInputLayout =
        views(rowWith(activity, label)).filterIsInstance<TextInputLayout>().single()

    private fun fill(activity: FragmentActivity, label: String, text: String) = type(field(activity, label).editText!!, text)

    /** Labels of the form's rows, in order. */
    private fun formLabels(activity: FragmentActivity) = rows(activity).map { row ->
        views(row).firstNotNullOf { (it as? TextInputLayout)?.hint?.toString() ?: (it as? TextView)?.text?.toString()?.ifEmpty { null } }
    }.toList()

    /**
     * The string is trimmed so that leading or trailing spaces in it do not stop the startsWith
     * match in rowWith.
     */
    private fun termsCheckBox(activity: FragmentActivity) =
        views(rowWith(activity, activity.getString(R.string.register_form_accept_terms_p1).trim())).filterIsInstance<CheckBox>().single()

    /**
     * The last row holds the Next button: with 14 rows this reads position 13.
     */
    private fun nextButton(activity: FragmentActivity) = views(row(activity, recycler(activity).adapter!!.itemCount - 1)).filterIsInstance<Button>().single()

    /**
     * month is 1-based and is made 0-based for the picker, so 3 becomes 2, which is March.
     */
    private fun pickBirthdate(activity: FragmentActivity, year: Int, month: Int, day: Int): DatePickerDialog {
        click(field(activity, "Date of birth").editText!!)
        waitUntil { shownDialog() is DatePickerDialog }
        val picker = shownDialog() as DatePickerDialog
        picker.updateDate(year, month - 1, day)
        // The positive button confirms the date, which the form then shows in its field.
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE))
        return picker
    }

    private fun pickCounty(activity: FragmentActivity, search: String, county: String): List<String> {
        click(field(activity, "County").editText!!)
        waitUntil { destination(activity) == R.id.countySelectionDialogFragment }
        // The county picker is a navigation destination shown as a dialog, so it is searched in
        // the dialog's window.
        val dialog = shownDialog()!!.window!!.decorView
        type(shown<EditText>(dialog).single(), search)
        // The search is debounced by 300 ms.
        waitUntil { findByText(dialog, "Carlow") == null }
        // Drops the dialog's first text, leaving only the filtered counties; for "gal" the test
        // expects Donegal and Galway.
        val offered = texts(dialog).drop(1)
        // Clicks the list item, a direct child of the RecyclerView that contains the county's
        // text, rather than the text view inside it.
        val item = views(dialog).first { it.parent is RecyclerView && findByText(it, county) != null }
        click(item)
        // Picking a county closes the dialog and returns to the form.
        waitUntil { destination(activity) == R.id.mainRegistrationFragment }
        return offered
    }

    /**
     * The security answer row is found by its string resource, and its plain EditText is typed
     * into.
     */
    private fun securityAnswer(activity: FragmentActivity, answer: String) =
        type(views(rowWith(activity, activity.getString(R.string.register_security_answer_text))).filterIsInstance<EditText>().single(), answer)

    /**
     * The values typed here are the ones clubcardStepSendsTheFullRegistration expects the server
     * to receive, with the Eircode's space dropped and the date as 05/03/1990.
     */
    private fun fillFullForm(activity: FragmentActivity) {
        fill(activity, "First name", "Mary Ann")
        fill(activity, "Surname", "O'Brien")
        fill(activity, "Email", "mary@example.com")
        fill(activity, "Confirm email", "mary@example.com")
        pickBirthdate(activity, 1990, 3, 5)
        fill(activity, "Address line 1", "12 Main Street")
        fill(activity, "Eircode", "H91 AB12")
        fill(activity, "City", "Galway")
        pickCounty(activity, "gal", "Galway")
        securityAnswer(activity, "Walsh")
        // The terms box is ticked last, after every field is valid, which matches the order
        // formValidatesEveryField checks.
        click(termsCheckBox(activity))
    }

    private fun toClubcard(activity: FragmentActivity) {
        // Next works only when it is enabled, so the form must already be valid.
        click(nextButton(activity))
        waitUntil { destination(activity) == R.id.registerClubCardFragment }
    }

    /**
     * Spaces are dropped, so "089 100 0002" compares as "0891000002".
     */
    private fun loginNumber(activity: FragmentActivity) =
        activity.findViewById<TextInputLayout>(R.id.layoutLoginPhone).editText!!.text.toString().replace(" ", "")

    private fun backToLogin(activity: FragmentActivity) {
        // Presses back until the login screen is current; this never ends if back cannot reach it.
        while (destination(activity) != R.id.loginFragment) {
            activity.onBackPressedDispatcher.onBackPressed()
            waitUntil { true }
        }
    }

    @Test
    fun eachRegistrationStatusRoutesAsTheCodeSays() {
        // Every status is checked in one scenario, with backToLogin between them so that each
        // starts from the Register button again.
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openRegistration(activity)
                // The number screen has exactly one field, which is kept so its error can be read
                // after each input.
                val numberField = shown<TextInputLayout>(screen(activity)).single()
                // A number that is too long, or only begun, is refused by the form.
                for (number in listOf("089 100 00020", "089 1")) {
                    type(numberField.editText!!, number)
                    // Both the overlong number and the partly typed one get the same error.
                    assertEquals(activity.getString(R.string.register_number_error), numberField.error)
                    // The step's only button stays disabled while the number is invalid.
                    assertFalse(shown<Button>(screen(activity)).single().isEnabled)
                }

                // Not registered: the full form.
                enterNumber(activity, notRegistered, R.id.mainRegistrationFragment)
                // The labels in form order, header and Next included; an asterisk marks the fields
                // the test treats as required.
                assertEquals(
                    listOf("Your details", "First name *", "Surname *", "Email *", "Confirm email *", "Date of birth *",
                        "Address line 1 *", "Address line 2", "Eircode", "City / town *", "County *",
                        "Mother's maiden name", "I accept the terms and conditions", "Next"),
                    formLabels(activity)
                )
                backToLogin(activity)

                // Customer registered: the selfcare form, security answer and terms only.
                click(findByText(activity.window.decorView, activity.getString(R.string.login_register))!!)
                enterNumber(activity, customerRegistered, R.id.mainRegistrationFragment)
                // An already registered customer sees only the security answer, the terms and
                // Next.
                assertEquals(listOf("Mother's maiden name", "I accept the terms and conditions", "Next"), formLabels(activity))
                backToLogin(activity)

                // Mobile broadband: the full form with the SIM PIN.
                click(findByText(activity.window.decorView, activity.getString(R.string.login_register))!!)
                enterNumber(activity, mobileBroadband, R.id.mainRegistrationFragment)
                // Mobile broadband adds the SIM PIN row to the full form.
                assertTrue(formLabels(activity).contains("SIM PIN *"))
                backToLogin(activity)

                // Already registered: a dialog, and OK goes back.
                click(findByText(activity.window.decorView, activity.getString(R.string.login_register))!!)
                // submit instead of enterNumber, because this number leads to a dialog and no
                // navigation.
                submit(activity, selfcareRegistered)
                waitUntil { shownDialog() != null }
                assertTrue(texts(shownDialog()!!.window!!.decorView).contains(activity.getString(R.string.register_already_registered_dialog_title)))
                // The dialog's positive button returns to the login screen.
                click((shownDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
                waitUntil { destination(activity) == R.id.loginFragment }
                // The login form gets the number.
                waitUntil { loginNumber(activity) == "0871234567" }

                // A number the operator does not know: the check fails and says so.
                click(findByText(activity.window.decorView, activity.getString(R.string.login_register))!!)
                // A number that is not seeded, so the check fails on the server.
                submit(activity, "083 000 0000")
                waitUntil { allTexts(activity).contains(activity.getString(R.string.register_number_validation_error)) }
                // The error keeps the user on the number screen.
                assertEquals(R.id.registerNumberFragment, destination(activity))
            }
        }
    }

    @Test
    fun smsPasscodeLeadsToTheForm() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openRegistration(activity)
                // A number not yet validated goes to the SMS passcode screen instead of the form.
                enterNumber(activity, notValidated, R.id.registerPasscodeFragment)
                // The passcode the stub stored for this number; !! fails if none was stored.
                val sent = registrations().passcode(notValidated)!!

                // Builds a code that is sure to be wrong: "111111" if the real one is "000000",
                // otherwise "000000".
                submit(activity, if (sent == "000000") "111111" else "000000")
                waitUntil { allTexts(activity).contains(activity.getString(R.string.register_passcode_validation_error)) }
                assertEquals(R.id.registerPasscodeFragment, destination(activity))

                submit(activity, sent)
                waitUntil { destination(activity) == R.id.mainRegistrationFragment }
                // Validated, the number now needs the full registration.
                assertEquals(RegistrationEndpoints.NOT_REGISTERED, registrations().registration(notValidated).status)
                assertTrue(formLabels(activity).contains("First name *"))
            }
        }
    }

    @Test
    fun formValidatesEveryField() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openRegistration(activity)
                enterNumber(activity, notRegistered, R.id.mainRegistrationFragment)
                // The required-field message, compared with each field's error.
                val required = activity.getString(R.string.register_must_not_be_empty)
                // Next is disabled on an empty form.
                assertFalse(nextButton(activity).isEnabled)

                // Each field is filled and then emptied, so that the required error is checked
                // after an edit.
                for (label in listOf("First name", "Surname", "Address line 1", "City")) {
                    fill(activity, label, "x")
                    fill(activity, label, "")
                    // The label is used as the assertion message, so a failure names the field.
                    assertEquals(label, required, field(activity, label).error)
                }
                fill(activity, "Email", "mary@example")
                // An address without a dot after the @ counts as invalid.
                assertEquals(activity.getString(R.string.register_must_be_an_email), field(activity, "Email").error)
                fill(activity, "Email", "mary@example.com")
                assertNull(field(activity, "Email").error)
                fill(activity, "Confirm email", "mary@example.ie")
                // A confirmation that differs gets the "must be the same" error, and matching
                // clears it.
                assertEquals(activity.getString(R.string.register_must_be_the_same), field(activity, "Confirm email").error)
                fill(activity, "Confirm email", "mary@example.com")
                assertNull(field(activity, "Confirm email").error)
                // Optional: address line 2 and the Eircode, whose spaces are dropped.
                fill(activity, "Address line 2", "")
                assertNull(field(activity, "Address line 2").error)
                fill(activity, "Eircode", "H91 AB12")
                // The field itself drops the space as it is typed, giving "H91AB12".
                assertEquals("H91AB12", field(activity, "Eircode").editText!!.text.toString())

                // The date picker offers only birthdates at least 18 years ago.
                val eighteenYearsAgo = LocalDateTime.now().minusYears(18)
                val picker = pickBirthdate(activity, 1990, 3, 5)
                assertTrue(Math.abs(picker.datePicker.maxDate - eighteenYearsAgo.toInstant(ZoneOffset.UTC).toEpochMilli()) < 60_000)
                // The picked day, month and year are shown as dd/MM/yyyy: 1990, 3, 5 gives
                // 05/03/1990.
                assertEquals("05/03/1990", field(activity, "Date of birth").editText!!.text.toString())

                // The county comes from the searchable dialog.
                assertEquals(listOf("Donegal", "Galway"), pickCounty(activity, "gal", "Galway"))
                assertEquals("Galway", field(activity, "County").editText!!.text.toString())

                fill(activity, "First name", "Mary Ann")
                fill(activity, "Surname", "O'Brien")
                fill(activity, "Address line 1", "12 Main Street")
                fill(activity, "City", "Galway")
                securityAnswer(activity, "Walsh")
                // Every field is valid now, but the terms are not accepted yet.
                assertFalse(nextButton(activity).isEnabled)
                val terms = views(rowWith(activity, "I accept")).filterIsInstance<TextView>().first { it.text is Spanned }
                (terms.text as Spanned).getSpans(0, terms.text.length, ClickableSpan::class.java).single().onClick(terms)
                // Robolectric records the started activity, so the browser intent can be checked
                // without opening anything.
                val browser = shadowOf(activity).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW, browser.action)
                // The intent's data is the string resource terms_and_conditions_urls.
                assertEquals(activity.getString(R.string.terms_and_conditions_urls), browser.dataString)
                click(termsCheckBox(activity))
                // Ticking the terms is the last thing Next needs.
                assertTrue(nextButton(activity).isEnabled)
                securityAnswer(activity, "")
                // Clearing the security answer disables Next again, so Next tracks every field and
                // not only the terms.
                assertFalse(nextButton(activity).isEnabled)
                securityAnswer(activity, "Walsh")

                toClubcard(activity)
                // Reaching the clubcard step does not submit anything, so the status is unchanged.
                assertEquals(RegistrationEndpoints.NOT_REGISTERED, registrations().registration(notRegistered).status)
            }
        }
    }

    @Test
    fun clubcardStepSendsTheFullRegistration() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openRegistration(activity)
                enterNumber(activity, notRegistered, R.id.mainRegistrationFragment)
                fillFullForm(activity)
                toClubcard(activity)

                // 18 digits the server does not know: its "invalid clubcard" (106) shows.
                submit(activity, "634004024000000000")
                waitUntil { allTexts(activity).contains("Invalid clubcard") }
                // A rejected clubcard leaves the registration unsent.
                assertEquals(RegistrationEndpoints.NOT_REGISTERED, registrations().registration(notRegistered).status)
                // More than 18 digits is refused by the form.
                type(shown<EditText>(screen(activity)).single(), knownClubcard + "1")
                // With 19 digits the button is disabled, so nothing is sent.
                assertFalse(shown<Button>(screen(activity)).single().isEnabled)

                submit(activity, knownClubcard)
                // An accepted clubcard sends the registration and leads to the completed screen.
                waitUntil { destination(activity) == R.id.registrationCompletedFragment }
                val registration = registrations().registration(notRegistered)
                assertEquals(RegistrationEndpoints.SELFCARE_REGISTERED, registration.status)
                with(registration.registration) {
                    // The stored fields, in the order of the list: the form's values, the country
                    // "IRL" and the clubcard.
                    assertEquals(listOf("Mary Ann", "O'Brien", "mary@example.com", "05/03/1990", "12 Main Street", "H91AB12", "Galway", "Galway", "IRL", "Walsh", knownClubcard),
                        listOf(firstName, lastName, email, dateOfBirth, streetName, postCode, city, county, country, securityQuestionPassword, clubcard))
                }
                // No SMS passcode was stored for this number, so there are no preferences to ask for and no automatic log in.
                assertTrue(texts(screen(activity)).contains(activity.getString(R.string.register_success_no_marketing_preferences)))
                // With no SMS passcode stored, Continue goes to the login screen and not to
                // onboarding.
                click(findByText(screen(activity), activity.getString(R.string.register_completed_continue))!!)
                waitUntil { destination(activity) == R.id.loginFragment }
                // The login field is filled with the registered number.
                waitUntil { loginNumber(activity) == "0891000002" }
            }
        }
    }

    @Test
    fun selfcareRegistrationSendsTheSecurityAnswer() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openRegistration(activity)
                // This number's form has only the security answer and the terms.
                enterNumber(activity, customerRegistered, R.id.mainRegistrationFragment)
                securityAnswer(activity, "Walsh")
                click(termsCheckBox(activity))
                // toClubcard asserts that Next is enabled, so the two steps above make the short
                // form valid.
                toClubcard(activity)
                // The clubcard is optional.
                click(shown<Button>(screen(activity)).single())
                // Submitting with an empty clubcard still completes the registration.
                waitUntil { destination(activity) == R.id.registrationCompletedFragment }
                val registration = registrations().registration(customerRegistered)
                assertEquals(RegistrationEndpoints.SELFCARE_REGISTERED, registration.status)
                // Only the security answer is sent; the country and clubcard stay null, because
                // this form has no address or card.
                assertEquals(listOf("Walsh", null, null), registration.registration.let { listOf(it.securityQuestionPassword, it.country, it.clubcard) })
                // The account's first name is the seeded one, since this form has no name fields.
                assertEquals("Sean", server.account(customerRegistered).firstName)
            }
        }
    }

    @Test
    fun marketingPreferencesAreSavedAndLogInGoesToOnboarding() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openRegistration(activity)
                // Going through the passcode stores one for the number, which is what makes the
                // completed flow offer marketing preferences and log in.
                enterPasscode(activity, notValidated)
                fillFullForm(activity)
                toClubcard(activity)
                // The clubcard is left empty and skipped.
                click(shown<Button>(screen(activity)).single())
                waitUntil { destination(activity) == R.id.registerMarketingPreferencesFragment }

                // The visible switches in screen order, matching the labels checked on the next
                // line.
                val switches = shown<CompoundButton>(screen(activity))
                assertEquals(listOf("SMS", "Email", "Phone", "Post"), texts(screen(activity)).filter { it in listOf("SMS", "Email", "Phone", "Post") })
                // The first and fourth switches are SMS and Post.
                click(switches[0])
                click(switches[3])
                click(findByText(screen(activity), activity.getString(R.string.register_marketing_submit))!!)
                waitUntil { destination(activity) == R.id.registrationCompletedFragment }
                // The server keys are its own names, EMAIL, CALL and MAIL, for the on-screen
                // Email, Phone and Post.
                assertEquals(mapOf("SMS" to true, "EMAIL" to false, "CALL" to false, "MAIL" to true),
                    server.endpoint(MarketingEndpoints::class.java).marketing(notValidated))
                // A success message that differs from the one shown when no preferences are asked
                // for.
                assertTrue(texts(screen(activity)).contains(activity.getString(R.string.register_all_completed_success)))

                // "Log in" signs the new user in with the SMS passcode.
                click(findByText(screen(activity), activity.getString(R.string.register_completed_continue))!!)
                // Logging in after registration goes to onboarding.
                waitUntil { destination(activity) == R.id.onBoardingFragment }
                // The new account's password is the SMS passcode, which is what "Log in" used.
                assertEquals(registrations().passcode(notValidated), server.account(notValidated).password)
            }
        }
    }
}
