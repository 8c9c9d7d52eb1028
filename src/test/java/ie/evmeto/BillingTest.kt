/*
 * Each test launches the app against the stub server, and openBilling signs in as the bill-pay
 * account and brings it to the Billing tab. The test then drives the screens by their visible text
 * and checks two things: what the UI shows, and what the server recorded through its payment and
 * balance endpoints. The tearDown reset and the getters below let every test start with a fresh
 * server.
 */
package ie.evmeto

import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tmi.selfcare.R
import ie.evmeto.AppTestSupport.allShown
import ie.evmeto.AppTestSupport.findByText
import ie.evmeto.AppTestSupport.navController
import ie.evmeto.AppTestSupport.texts
import ie.evmeto.AppTestSupport.useHostedPage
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
import stubserver.BalanceEndpoints
import stubserver.PaymentEndpoints
import java.io.File
import java.math.BigDecimal

/**
 * Billing (a bill-pay account: Ciaran, 085…, €42.50 due, a saved Mastercard …5100; balances → Billing tab)
 * against the stand-in server: bill history, a bill's PDF through the FileProvider, paying a bill on the hosted card page.
 */
@RunWith(RobolectricTestRunner::class)
class BillingTest {

    @After
    fun tearDown() {
        // Runs after every test, pass or fail: it stops this test's server and clears the static
        // app state, so the next launchApp can start the app again.
        AppTestSupport.resetApp()
    }

    /**
     * A getter rather than a stored value. AppTestSupport.server is lateinit and replaced by each
     * launchApp, so an initializer would run at construction, before launchApp, and throw.
     */
    private val server get() = AppTestSupport.server
    /**
     * Looked up on each access, so it always reads from the current test's server.
     */
    private val payments get() = server.endpoint(PaymentEndpoints::class.java)
    private val balances get() = server.endpoint(BalanceEndpoints::class.java)

    /**
     * The login number "085 234 5678" with its leading 0 replaced by 353. The server keys orders
     * and open bill amounts by this form.
     */
    private val ciaran = "353852345678"

    /** Signs in as Ciaran, passes the onboarding pages and opens the Billing tab. */
    private fun openBilling(activity: FragmentActivity) {
        AppTestSupport.answerConsent(activity)
        AppTestSupport.logIn(activity, "085 234 5678", "Password1")
        // Loops for as many onboarding pages as appear. The last page shows "Get started" instead
        // of "Next", and the !! fails the test if neither button is shown.
        while (navController(activity).currentDestination?.id == R.id.onBoardingFragment) {
            val root = activity.window.decorView
            (findByText(root, "Next") ?: findByText(root, "Get started"))!!.performClick()
            // Idles the main looper once, so the click's navigation runs before the loop checks
            // the destination again.
            waitUntil { true }
        }
        waitUntil { shown(activity).contains("Billing") }
        // Lets one second of real time pass after the bottom navigation appears and before its
        // Billing tab is tapped.
        settle()
        activity.findViewById<View>(R.id.bottomNavigationBillingFragment).performClick()
        waitUntil { shown(activity).contains("Amount due") }
    }

    /**
     * texts skips views that are not VISIBLE and keeps layout order, so assertions on order and
     * position depend on it.
     */
    private fun shown(activity: FragmentActivity) = texts(activity.window.decorView)

    private fun click(activity: FragmentActivity, text: String) = findByText(activity.window.decorView, text)!!.performClick()

    /**
     * Uses a strict > against the end time. ms must stay below waitUntil's 10-second default, or
     * the wait throws.
     */
    private fun settle(ms: Long = 1000) {
        val end = System.currentTimeMillis() + ms
        waitUntil { System.currentTimeMillis() > end }
    }

    /** Taps the bill of [date] in the list (scrolling to it as the user would). */
    private fun tapBill(activity: FragmentActivity, date: String, position: Int) {
        // position is the row's adapter position, given by the caller with the date. Scrolling
        // makes the list bind that row so its text can be found.
        activity.findViewById<RecyclerView>(R.id.recyclerBilling).scrollToPosition(position)
        waitUntil { findByText(activity.window.decorView, date) != null }
        var row = findByText(activity.window.decorView, date)!!
        // Climbs from the date text to the row, the direct child of the RecyclerView, and performs
        // the click on that row.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
    }

    /** On the pay set-up screen: clears the amount field and types [amount] key by key. */
    private fun typeAmount(activity: FragmentActivity, amount: String) {
        // single() throws unless exactly one editable field is shown, which also confirms the pay
        // set-up screen is open.
        val field = allShown(activity.window.decorView).filterIsInstance<EditText>().single()
        field.setText("")
        // Appends one character at a time, so the field's listeners see each keystroke as they
        // would from a keyboard.
        amount.forEach { field.text.append(it) }
        waitUntil { true }
    }

    @Test
    fun billingShowsTheAmountDueAndTheBills() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openBilling(activity)
                waitUntil { shown(activity).contains("15-Nov-2026") }
                // take(11) covers the three amount-due texts plus four texts for each of the first
                // two bills: 3 + 2 × 4 = 11.
                assertEquals(listOf("Amount due", "€42.50", "Pay bill", "Bill date", "15-Nov-2026", "Amount", "€47.20",
                    "Bill date", "15-Oct-2026", "Amount", "€39.99"), shown(activity).take(11))
            }
        }
    }

    @Test
    fun billPdfIsSavedAndOfferedToAPdfViewer() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openBilling(activity)
                tapBill(activity, "15-Nov-2026", 1)
                val file = File(activity.filesDir, "B261115-0042.pdf")
                // Peeks without consuming the intent, so nextStartedActivity below still returns
                // it.
                waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
                // ISO-8859-1 maps every byte to one character, so binary PDF content decodes
                // intact before the "%PDF-" header check.
                assertTrue(String(file.readBytes(), Charsets.ISO_8859_1).startsWith("%PDF-"))

                val chooser = shadowOf(activity).nextStartedActivity
                assertEquals(Intent.ACTION_CHOOSER, chooser.action)
                @Suppress("DEPRECATION")
                val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                assertEquals(Intent.ACTION_VIEW, view.action)
                assertEquals("application/pdf", view.type)
                assertEquals(Uri.parse("content://com.tmi.selfcare.fileprovider/files/B261115-0042.pdf"), view.data)
                // The chooser's target must carry a read grant, or a viewer app could not open the
                // content URI.
                assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
                // The app's FileProvider serves that URI as the saved file.
                activity.contentResolver.query(view.data!!, null, null, null, null)!!.use { cursor ->
                    assertTrue(cursor.moveToFirst())
                    assertEquals("B261115-0042.pdf", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
                    // A matching name and length show that the provider resolves the URI to the
                    // file the app saved.
                    assertEquals(file.length(), cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)))
                }
            }
        }
    }

    @Test
    fun failedBillDownloadShowsTheError() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openBilling(activity)
                // The stand-in has no document for the August bill.
                tapBill(activity, "15-Aug-2026", 4)
                waitUntil { shown(activity).contains("We couldn't download the bill.") }
                // A failed download must start no activity and leave no file behind.
                assertNull(shadowOf(activity).nextStartedActivity)
                assertFalse(File(activity.filesDir, "B260815-0042.pdf").exists())
            }
        }
    }

    @Test
    fun billPaidByCardLowersTheAmountDue() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openBilling(activity)
                click(activity, "Pay bill")
                // The amount field starts at the amount due, formatted "€ 42.50" with a space,
                // unlike "€42.50" on the Billing screen.
                waitUntil { shown(activity).containsAll(listOf("€ 42.50", "**** **** **** 5100")) }
                typeAmount(activity, "20")
                click(activity, "Pay now")
                // Without this call the same hosted page leads to the failure redirect, as in the
                // refused test below.
                payments.acceptNextPayment()
                assertTrue(useHostedPage(activity).startsWith("payapp://worldpaypayment/success"))
                waitUntil { shown(activity).contains("Your payment was successful.") }
                val order = payments.orders(ciaran).single()
                assertEquals(2000L, order.amountInCents)
                assertEquals("TOKEN_PAY_3DS", order.journey)
                assertTrue(order.used)
                // The server applied the payment: 42.50 − 20.00 = 22.50.
                assertEquals(BigDecimal("22.50"), balances.openBillAmount(ciaran))

                click(activity, "Go back")
                waitUntil { navController(activity).currentDestination?.id == R.id.balancesFragment }
                settle()
                activity.findViewById<View>(R.id.bottomNavigationBillingFragment).performClick()
                // The Billing screen shows the lowered amount after reloading from the server.
                waitUntil { shown(activity).contains("€22.50") }
            }
        }
    }

    @Test
    fun amountMustBeAtLeastFiveAndBelowTheAmountDuePlusTen() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openBilling(activity)
                click(activity, "Pay bill")
                waitUntil { shown(activity).contains("€ 42.50") }
                // 4.99 is below the €5 minimum.
                typeAmount(activity, "4.99")
                click(activity, "Pay now")
                waitUntil { shown(activity).contains("The minimum payment is €5.") }
                // The due amount plus ten is 42.50 + 10 = 52.50. This value is rejected, so the
                // upper bound is exclusive.
                typeAmount(activity, "52.50")
                click(activity, "Pay now")
                waitUntil { shown(activity).contains("The amount is too high.") }
                // Rejected amounts never reach the server: no order was created.
                assertTrue(payments.orders(ciaran).isEmpty())

                typeAmount(activity, "52.49")
                click(activity, "Pay now")
                waitUntil { navController(activity).currentDestination?.id == R.id.webPaymentFragment }
                // 52.49 is accepted and sent in cents, 5249.
                assertEquals(5249L, payments.orders(ciaran).single().amountInCents)
            }
        }
    }

    @Test
    fun refusedOrCancelledBillPaymentAppliesNothing() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openBilling(activity)
                click(activity, "Pay bill")
                waitUntil { shown(activity).contains("€ 42.50") }
                // The amount stays at the default 42.50. No acceptNextPayment was called, so the
                // server refuses this payment.
                click(activity, "Pay now")
                assertTrue(useHostedPage(activity).startsWith("payapp://worldpaypayment/failure"))
                waitUntil { shown(activity).containsAll(listOf("Payment failed", "Your payment was not successful.")) }

                click(activity, "Try again")
                waitUntil { navController(activity).currentDestination?.id == R.id.paySetUpFragment }
                waitUntil { shown(activity).contains("Pay now") }
                click(activity, "Pay now")
                assertTrue(useHostedPage(activity, cancel = true).startsWith("payapp://worldpaypayment/cancel"))
                // Both the failure screen's "Try again" and the cancel link lead back to pay
                // set-up.
                waitUntil { navController(activity).currentDestination?.id == R.id.paySetUpFragment }

                // One order per attempt, in order: first refused, then cancelled.
                assertEquals(listOf(PaymentEndpoints.Status.REFUSED, PaymentEndpoints.Status.CANCELLED),
                    payments.orders(ciaran).map { it.status })
                // Neither attempt changed the open bill amount.
                assertEquals(BigDecimal("42.50"), balances.openBillAmount(ciaran))
            }
        }
    }
}
