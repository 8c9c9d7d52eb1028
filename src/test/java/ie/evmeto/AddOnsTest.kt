package ie.evmeto

import android.view.View
import com.tmi.selfcare.R
import ie.evmeto.AppTestSupport.findByText
import ie.evmeto.AppTestSupport.navController
import ie.evmeto.AppTestSupport.server
import ie.evmeto.AppTestSupport.shownDialog
import ie.evmeto.AppTestSupport.waitUntil
import ie.evmeto.LoginAndBalancesTest.Companion.logInToBalances
import ie.evmeto.LoginAndBalancesTest.Companion.rowWith
import ie.evmeto.LoginAndBalancesTest.Companion.screen
import ie.evmeto.LoginAndBalancesTest.Companion.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.BalanceEndpoints
import java.math.BigDecimal

/** The Add-ons tab — the list, buying, cancelling a recurring add-on, the server's refusal. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class AddOnsTest {

    @After
    fun tearDown() {
        AppTestSupport.resetApp()
    }

    /**
     * A getter, so it always reads the endpoint of the current test's server.
     */
    private val balances get() = server.endpoint(BalanceEndpoints::class.java)

    /**
     * Consent is answered before login. Two waits follow the tab click because reaching the
     * destination does not mean the list has drawn; the once-off section header shows that it has.
     */
    private fun openAddOns(activity: androidx.fragment.app.FragmentActivity, number: String, password: String) {
        AppTestSupport.answerConsent(activity)
        logInToBalances(activity, number, password)
        activity.findViewById<View>(R.id.bottomNavigationAddOnsFragment).performClick()
        waitUntil { navController(activity).currentDestination?.id == R.id.bottomNavigationAddOnsFragment }
        waitUntil { screen(activity).contains("Once-off add-ons") }
    }

    /** The info button of a section header row. */
    private fun infoButton(row: View): View =
        generateSequence(listOf(row)) { level -> level.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.takeIf { it.isNotEmpty() } }
            .flatten().first { it is android.widget.ImageButton }

    private fun confirm() {
        // The dialog is looked up a second time because waitUntil only waits and returns no view.
        waitUntil { shownDialog()?.let { findByText(it.window!!.decorView, "Confirm") } != null }
        findByText(shownDialog()!!.window!!.decorView, "Confirm")!!.performClick()
    }

    @Test
    fun buyingAnAddOnPaysFromCreditAndShowsOnBalances() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openAddOns(activity, "087 123 4567", "Password1")
                // The sections' info buttons explain recurring and once-off add-ons.
                for ((header, message) in listOf(
                    "Recurring add-ons" to "You can deactivate a recurring add-on at any time.",
                    "Once-off add-ons" to "Once-off add-ons are charged once and last until they are used up or expire."
                )) {
                    // Each header's info dialog is opened, its message awaited and then closed.
                    // The wait for no dialog keeps the next iteration from finding the previous
                    // dialog.
                    infoButton(rowWith(activity, header)).performClick()
                    waitUntil { shownDialog()?.let { AppTestSupport.texts(it.window!!.decorView).any { t -> t.contains(message) } } == true }
                    findByText(shownDialog()!!.window!!.decorView, "Close")!!.performClick()
                    waitUntil { shownDialog() == null }
                }
                tap(findByText(rowWith(activity, "50MB Data"), "Buy now")!!)
                confirm()
                waitUntil { screen(activity).contains("Your add-on request was successful.") }
                // The server is queried by the number without spaces, and the bought add-on's code
                // must then be active.
                assertTrue(balances.activeAddOns("0871234567").contains("DA9"))
                // The server's main balance and the Balances tab must agree on 10.45, and the tab
                // must list the bought add-on.
                assertEquals(BigDecimal("10.45"), balances.mainBalance("0871234567"))
                activity.findViewById<View>(R.id.balancesFragment).performClick()
                waitUntil { screen(activity).contains("€10.45") && screen(activity).contains("50MB Data Add-on") }
            }
        }
    }

    @Test
    fun cancellingARecurringAddOn() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openAddOns(activity, "087 123 4567", "Password1")
                tap(findByText(rowWith(activity, "Unlimited Texts (every 30 days)"), "Deactivate")!!)
                confirm()
                // A successful cancel turns the row's button from Deactivate to Buy now, and the
                // server must no longer list PG2.
                waitUntil { findByText(rowWith(activity, "Unlimited Texts (every 30 days)"), "Buy now") != null }
                assertTrue(!balances.activeAddOns("0871234567").contains("PG2"))
            }
        }
    }

    @Test
    fun theServersRefusalIsShown() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openAddOns(activity, "086 987 6543", "Galway2024")
                tap(findByText(rowWith(activity, "1GB Data"), "Buy now")!!)
                confirm()
                waitUntil { screen(activity).contains("You do not have enough credit to buy 1GB Data. Please top up and try again.") }
                assertTrue(balances.activeAddOns("0869876543").isEmpty())
            }
        }
    }
}
