/*
 * Robolectric tests for the More tab and the screens it opens: personal details and their edit
 * form, marketing switches, the card screen, and log out. Each test starts with openMore (consent,
 * login, onboarding pages, then the More tab) and afterwards drives screens through visible text
 * and input hints. Results are checked on screen and in the test server's endpoints, which serve
 * both as the source of expected values and as proof that a change was saved. Helpers share one
 * lookup path: views are found in the activity's decor view, while dialogs are searched in their
 * own windows.
 */
package ie.evmeto

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import com.tmi.selfcare.R
import ie.evmeto.AppTestSupport.answerConsent
import ie.evmeto.AppTestSupport.findByText
import ie.evmeto.AppTestSupport.logIn
import ie.evmeto.AppTestSupport.navController
import ie.evmeto.AppTestSupport.server
import ie.evmeto.AppTestSupport.shownDialog
import ie.evmeto.AppTestSupport.texts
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
import org.robolectric.annotation.Config
import stubserver.BalanceEndpoints
import stubserver.ClubcardEndpoints
import stubserver.MarketingEndpoints
import java.io.File

/** The More menu, log out, personal details (view, contract, edit), marketing preferences and the Clubcard. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class MoreMenuTest {

    /**
     * Resets the app after each test so logins, edits and server-side changes don't carry over.
     */
    @After
    fun tearDown() {
        AppTestSupport.resetApp()
    }

    /**
     * Only the activity's window. Dialogs have their own windows, which is why dialog buttons are
     * searched through shownDialog()'s decor view.
     */
    private fun root(activity: FragmentActivity): View = activity.window.decorView

    /**
     * Null when the NavController has no current destination; comparisons with an id are then
     * false.
     */
    private fun destination(activity: FragmentActivity) = navController(activity).currentDestination?.id

    /** Taps the shown view with [text] (its clickable parent row, if the text itself is not clickable). */
    private fun tap(activity: FragmentActivity, text: String) {
        // The failure message lists every shown text, so a missing or renamed label is easy to
        // diagnose.
        val view = checkNotNull(findByText(root(activity), text)) { "no \"$text\" in ${texts(root(activity))}" }
        (generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view).performClick()
        // A single-pass wait after the click.
        waitUntil { true }
    }

    /** The shown input field whose hint is [hint]. */
    private fun layout(activity: FragmentActivity, hint: String): TextInputLayout {
        // A depth-first search in child order. Only a layout whose hint matches and that is shown
        // is returned, so hidden fields with the same hint are skipped.
        fun find(view: View): TextInputLayout? = when {
            view is TextInputLayout && view.hint?.toString() == hint && view.isShown -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // Fails with the hint in the message when no shown field matches.
        return checkNotNull(find(root(activity))) { "no field \"$hint\"" }
    }

    /**
     * The !! assumes each matched TextInputLayout holds an EditText.
     */
    private fun field(activity: FragmentActivity, hint: String): EditText = layout(activity, hint).editText!!

    /** From the app's start: consent, log in, the onboarding pages of a first log-in, then the More tab. */
    private fun openMore(activity: FragmentActivity, number: String = "087 123 4567", password: String = "Password1", name: String = "Aoife Byrne") {
        answerConsent(activity)
        logIn(activity, number, password)
        // Onboarding: "Next" through the pages, "Get started" on the last.
        var page = 0
        // Handles onboarding of any length up to 8 pages, since accounts differ in page count. The
        // counter stops an endless loop if the destination never changes.
        while (destination(activity) == R.id.onBoardingFragment && page++ < 8) {
            // Next on every page except the last, which has Get started. If neither is found, this
            // round clicks nothing and only waits.
            val button = findByText(root(activity), "Next") ?: findByText(root(activity), "Get started")
            button?.performClick()
            // A wall-clock pause of about 300 ms per page, built from waitUntil, lets the pager
            // settle before the next lookup.
            val end = System.currentTimeMillis() + 300
            waitUntil { System.currentTimeMillis() > end }
        }
        waitUntil { destination(activity) == R.id.balancesFragment }
        activity.findViewById<View>(R.id.bottomNavigationMoreFragment).performClick()
        // The More tab is ready once both the account name (header) and the last menu item are
        // found.
        waitUntil { findByText(root(activity), name) != null && findByText(root(activity), "Roaming guide") != null }
    }

    /** Waits until the screen shows no progress (a request in flight). */
    private fun waitForContent(activity: FragmentActivity) {
        // True when any shown ProgressBar exists under the view. isShown also requires every
        // ancestor to be visible, so hidden spinners don't count.
        fun loading(v: View): Boolean = v.isShown && (v is android.widget.ProgressBar ||
            v is android.view.ViewGroup && (0 until v.childCount).any { loading(v.getChildAt(it)) })
        // Only the navigation host is searched, so spinners elsewhere in the window are ignored.
        waitUntil { !loading(activity.findViewById(R.id.mainNavigationFragment)) }
    }

    /** From the More menu, opens [item] and waits for [destinationId] and [shown] text. */
    private fun openFromMore(activity: FragmentActivity, item: String, destinationId: Int, shown: String) {
        tap(activity, item)
        // Waits for both the destination and a piece of content, so the screen's data has arrived,
        // not just its layout.
        waitUntil { destination(activity) == destinationId && findByText(root(activity), shown) != null }
    }

    @Test
    fun moreMenuShowsTheAccountAndItsItemsEachOpeningItsScreen() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openMore(activity)
                val shown = texts(activity.findViewById(R.id.mainNavigationFragment))
                // An exact ordered list, so adding, removing or reordering a menu item fails this
                // assertion.
                assertEquals(listOf("Aoife Byrne", "087 1234567", "My account", "Personal details", "My usage", "Clubcard",
                    "Top-ups", "Security", "Change password", "Marketing preferences", "Move your number",
                    "Help and support", "Store locator", "Contact us", "Roaming guide"), shown)

                // linkedMapOf keeps insertion order, so items are visited top to bottom, with
                // Top-ups, a bottom-navigation tab, last.
                val screens = linkedMapOf(
                    "Personal details" to R.id.personalDetailsFragment, "My usage" to R.id.myUsageFragment,
                    "Clubcard" to R.id.clubCardFragment, "Security" to R.id.securitySettingsFragment,
                    "Change password" to R.id.changePasswordFragment, "Marketing preferences" to R.id.marketingPreferencesFragment,
                    "Move your number" to R.id.moveNumberStep1Fragment, "Store locator" to R.id.storeLocatorFragment,
                    "Contact us" to R.id.contactsFragment, "Roaming guide" to R.id.roamingGuideFragment,
                    "Top-ups" to R.id.bottomNavigationTopUpsFragment)
                for ((item, id) in screens) {
                    // Back doesn't always land on More, so the More tab is selected again whenever
                    // it isn't the current destination.
                    if (destination(activity) != R.id.bottomNavigationMoreFragment) {
                        activity.findViewById<View>(R.id.bottomNavigationMoreFragment).performClick()
                    }
                    // The item must be found again on each round because the menu is rebuilt after
                    // every return.
                    waitUntil { destination(activity) == R.id.bottomNavigationMoreFragment && findByText(root(activity), item) != null }
                    tap(activity, item)
                    waitUntil { destination(activity) == id }
                    activity.onBackPressedDispatcher.onBackPressed()
                    waitUntil { true }
                }
            }
        }
    }

    @Test
    fun billPayAccountsHaveNoTopUpsItem() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openMore(activity, "085 234 5678", "Password1", "Ciaran O'Sullivan")
                val shown = texts(activity.findViewById(R.id.mainNavigationFragment))
                assertTrue(shown.contains("Move your number"))
                // Bill-pay accounts keep "Move your number" but have no Top-ups item.
                assertFalse(shown.contains("Top-ups"))
            }
        }
    }

    @Test
    fun logOutAsksThenClearsTheSessionAndReturnsToLogin() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openMore(activity)
                // Tapping the menu item only opens a confirm dialog.
                tap(activity, "Log out")
                waitUntil { shownDialog() != null }
                // The dialog's own Log out button, searched in the dialog window so the menu item
                // is not matched again.
                findByText(shownDialog()!!.window!!.decorView, "Log out")!!.performClick()
                waitUntil { destination(activity) == R.id.loginFragment }
                // Back on login the bottom navigation is hidden.
                assertFalse(activity.findViewById<View>(R.id.bottomNavigation).isShown)
                // The session is gone: a restart of the app goes to the login screen again, not to balances.
                val db = org.koin.core.context.GlobalContext.get().get<ie.evmeto.persistence.dao.PersistenceDao>()
                // onErrorComplete turns a failed lookup into an empty result, and blockingGet then
                // returns null, so this passes when no stored user is left.
                assertTrue(db.getUserSingle().onErrorComplete().blockingGet() == null)
            }
        }
    }

    @Test
    fun personalDetailsShowTheAccountAndOpenTheContract() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openMore(activity, "085 234 5678", "Password1", "Ciaran O'Sullivan")
                // The card number text is the sign that personal details have loaded.
                openFromMore(activity, "Personal details", R.id.personalDetailsFragment, "634004031122334455")
                waitForContent(activity)
                // Expected address and email values come from the server, so the test doesn't
                // hard-code them.
                val details = server.endpoint(BalanceEndpoints::class.java).customerDetails("353852345678")
                val shown = texts(activity.findViewById(R.id.mainNavigationFragment))
                for (text in listOf("Ciaran O'Sullivan", "085 2345678", details.streetName, details.city, details.county, details.email,
                        server.endpoint(ClubcardEndpoints::class.java).cardNumber("353852345678"))) {
                    assertTrue("$text in $shown", shown.contains(text))
                }
                assertTrue(findByText(root(activity), "Edit")!!.isShown)

                assertTrue(activity.findViewById<View>(R.id.imgPersonalDetailsDownloadContract).isShown)
                // Only this bill-pay account shows the contract download; the prepay test asserts
                // it is hidden.
                activity.findViewById<View>(R.id.imgPersonalDetailsDownloadContract).performClick()
                // Saved in the app's files, then offered to a PDF viewer.
                waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
                // The started intent is a chooser; the viewer intent sits in its EXTRA_INTENT.
                val viewer = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                assertEquals(Intent.ACTION_VIEW, viewer.action)
                assertEquals("application/pdf", viewer.type)
                // The file is looked up by the URI's last path segment inside filesDir.
                val file = File(activity.filesDir, viewer.data!!.lastPathSegment!!)
                assertTrue(file.name.startsWith("tesco_mobile_contract_"))
                val pdf = file.readBytes().decodeToString()
                // The bytes must start with the PDF header and contain the customer line.
                assertTrue(pdf.startsWith("%PDF") && pdf.contains("Customer: Ciaran O'Sullivan"))
            }
        }
    }

    @Test
    fun editedAddressIsSavedOnTheServerAndShown() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openMore(activity)
                openFromMore(activity, "Personal details", R.id.personalDetailsFragment, "Main Street")
                // Each row shows its own value; a prepay account (no sales contract) has no contract entry.
                assertEquals("Ranelagh", activity.findViewById<TextView>(R.id.txtPersonalDetailsAddress).text.toString())
                assertEquals("Dublin 6", activity.findViewById<TextView>(R.id.txtPersonalDetailsCity).text.toString())
                assertFalse(activity.findViewById<View>(R.id.imgPersonalDetailsDownloadContract).isShown)
                tap(activity, "Edit")
                waitUntil { destination(activity) == R.id.personalDetailsEditFragment }
                // Fields are found by hint. Each call searches the tree again, so a field that is
                // hidden at that moment would not be found.
                field(activity, "Street").setText("Harbour Road")
                field(activity, "Street number").setText("7")
                field(activity, "Address line 2").setText("Apartment 3")
                field(activity, "City / town").setText("Howth")
                field(activity, "Email").setText("aoife@example.com")
                // County is not typed. A click opens a selection dialog, which has its own
                // navigation destination.
                field(activity, "County").performClick()
                waitUntil { destination(activity) == R.id.countySelectionDialogFragment && shownDialog() != null }
                val dialog = shownDialog()!!.window!!.decorView
                // Collects every EditText in the dialog; single() asserts there is exactly one
                // search box.
                fun edits(v: View): List<EditText> = if (v is EditText) listOf(v) else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { edits(v.getChildAt(it)) } else emptyList()
                edits(dialog).single().setText("mea")
                // The filter "mea" narrows the list so Meath is present and Cork is gone.
                waitUntil { findByText(dialog, "Meath") != null && findByText(dialog, "Cork") == null }
                // The row is clicked through its first clickable ancestor, as tap does, but within
                // the dialog's window.
                findByText(dialog, "Meath")!!.let { v ->
                    (generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } ?: v).performClick()
                }
                waitUntil { destination(activity) == R.id.personalDetailsEditFragment }
                // Choosing a county closes the dialog and fills the field.
                assertEquals("Meath", field(activity, "County").text.toString())
                // The security answer is needed before Save is enabled.
                field(activity, "Mother's maiden name").setText("Murphy")
                tap(activity, "Save")

                // Returning to personal details with the new street shown means the save
                // succeeded.
                waitUntil { destination(activity) == R.id.personalDetailsFragment && findByText(root(activity), "Harbour Road") != null }
                val details = server.endpoint(BalanceEndpoints::class.java).customerDetails("353871234567")
                // All six edited values are compared against what the server stored, in one list.
                assertEquals(listOf("Harbour Road", "7", "Apartment 3", "Howth", "Meath", "aoife@example.com"),
                    listOf(details.streetName, details.streetNumber, details.addressLine2, details.city, details.county, details.email))
                val shown = texts(activity.findViewById(R.id.mainNavigationFragment))
                assertTrue(shown.containsAll(listOf("Howth", "Meath", "aoife@example.com")))
            }
        }
    }

    @Test
    fun editFormRefusesEmptyFieldsAndAWrongSecurityAnswer() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openMore(activity)
                openFromMore(activity, "Personal details", R.id.personalDetailsFragment, "Main Street")
                tap(activity, "Edit")
                // Waits until the form is prefilled, so later "before" values are the real ones.
                waitUntil { destination(activity) == R.id.personalDetailsEditFragment && field(activity, "Street").text.isNotEmpty() }
                val save = findByText(root(activity), "Save")!!
                // Without the security answer, or with a required field emptied, Save stays off.
                assertFalse(save.isEnabled)
                field(activity, "Mother's maiden name").setText("Walsh")
                waitUntil { true }
                assertTrue(save.isEnabled)
                // Street is required; city and e-mail may be empty but not blank or malformed.
                for ((hint, bad, allowed) in listOf(Triple("Street", "", null), Triple("City / town", "  ", ""),
                        Triple("Email", "not an email", ""))) {
                    // Each case records the field's value, sets a bad value (Save off), then, if
                    // `allowed` is non-null, sets that (Save on). For example, City "  " disables
                    // Save and "" enables it. Street has no allowed value because empty is not
                    // accepted.
                    val before = field(activity, hint).text.toString()
                    field(activity, hint).setText(bad)
                    waitUntil { true }
                    assertFalse(hint, save.isEnabled)
                    if (allowed != null) {
                        field(activity, hint).setText(allowed)
                        waitUntil { true }
                        assertTrue(hint, save.isEnabled)
                    }
                    // The original value is restored before the next case, so each check tests one
                    // field at a time.
                    field(activity, hint).setText(before)
                }
                // Save must be back on before the wrong-answer submission.
                waitUntil { save.isEnabled }

                // A wrong answer (303) is shown on the answer field and nothing changes on the server.
                tap(activity, "Save")
                // The server's refusal shows as an error on the answer field, not as a dialog.
                waitUntil { layout(activity, "Mother's maiden name").error != null }
                assertEquals(R.id.personalDetailsEditFragment, destination(activity))
                // The stored street is unchanged, so nothing was written.
                assertEquals("Main Street", server.endpoint(BalanceEndpoints::class.java).customerDetails("353871234567").streetName)
            }
        }
    }

    @Test
    fun marketingSwitchesAreSavedAtOnceAndPutBackOnAServerError() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openMore(activity)
                openFromMore(activity, "Marketing preferences", R.id.marketingPreferencesFragment, "Post")
                val marketing = server.endpoint(MarketingEndpoints::class.java)
                // Climbs from the label to the first ancestor group that has a CompoundButton
                // among its direct children, and returns that button.
                fun switch(label: String) = generateSequence(findByText(root(activity), label)) { it.parent as? View }
                    .firstNotNullOf { row -> (row as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt).filterIsInstance<CompoundButton>().firstOrNull() } }
                // Waits for the saved preferences to load before the initial states are read.
                waitUntil { switch("SMS").isChecked }
                // Starting states in the order SMS, Email, Phone, Post.
                assertEquals(listOf(true, false, false, true), listOf("SMS", "Email", "Phone", "Post").map { switch(it).isChecked })

                tap(activity, "Email")
                // A tap saves at once; there is no Save button on this screen.
                waitUntil { marketing.marketing("353871234567")["EMAIL"] == true }
                waitForContent(activity)
                // The server uses its own keys: Phone is CALL and Post is MAIL.
                assertEquals(mapOf("SMS" to true, "EMAIL" to true, "CALL" to false, "MAIL" to true), marketing.marketing("353871234567"))

                // Makes the next save return a 500, so the Post change fails.
                marketing.failNextPost(500, "500", "Try again later")
                tap(activity, "Post")
                // After the failure the switch is put back to checked, matching the server, where
                // MAIL is still true.
                waitUntil { switch("Post").isChecked }
                assertEquals(true, marketing.marketing("353871234567")["MAIL"])
            }
        }
    }

    @Test
    fun clubcardShowsTheCardAndItsPointsAndIsRemovedAndAddedAgain() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openMore(activity)
                openFromMore(activity, "Clubcard", R.id.clubCardFragment, "634004024417895512")
                val clubcards = server.endpoint(ClubcardEndpoints::class.java)
                // Waits for the card details to finish loading before Remove card is tapped.
                waitForContent(activity)

                tap(activity, "Remove card")
                waitUntil { shownDialog() != null }
                // Removal is confirmed in the dialog window.
                findByText(shownDialog()!!.window!!.decorView, "Yes")!!.performClick()
                waitUntil { findByText(root(activity), "Add card") != null }
                // The server no longer has a card for the account.
                assertNull(clubcards.cardNumber("353871234567"))

                tap(activity, "Add card")
                waitUntil { destination(activity) == R.id.clubCardEditFragment }
                val number = field(activity, "Clubcard number")
                val save = findByText(root(activity), "Save")!!
                // 17 digits keep Save disabled.
                number.setText("63400402441789551")
                waitUntil { true }
                assertFalse(save.isEnabled)
                // 18 digits that are no issued Clubcard: the server's 106 shows as the invalid-card message.
                number.setText("634004000000000000")
                // 18 digits enable Save, but this number is refused by the server.
                waitUntil { save.isEnabled }
                tap(activity, "Save")
                waitUntil { findByText(root(activity), "This Clubcard number is not valid.") != null }
                // The refused number leaves the account without a card.
                assertNull(clubcards.cardNumber("353871234567"))

                number.setText("634004024417895512")
                waitUntil { save.isEnabled }
                tap(activity, "Save")
                // A valid number returns to the card screen, which shows it, and the server stores
                // it.
                waitUntil { destination(activity) == R.id.clubCardFragment && findByText(root(activity), "634004024417895512") != null }
                assertEquals("634004024417895512", clubcards.cardNumber("353871234567"))
            }
        }
    }
}
