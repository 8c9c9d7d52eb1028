/*
 * Drives the app under Robolectric through the Top-ups tab for each way of paying, then checks
 * both what the screens show and what the stub server recorded. Each test launches the app with
 * AppTestSupport, in some cases first seeding a saved card on the server, and signs in through
 * openTopUps. It then acts on the screen and reads orders, balances, history and schedules back
 * through the endpoint getters. Waits are explicit: waitUntil for a visible sign, and settle for a
 * fixed time where the screen gives none.
 */
package ie.evmeto

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.tmi.selfcare.R
import ie.evmeto.AppTestSupport.allShown
import ie.evmeto.AppTestSupport.findByText
import ie.evmeto.AppTestSupport.navController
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
import org.robolectric.shadows.ShadowToast
import stubserver.BalanceEndpoints
import stubserver.PaymentEndpoints
import stubserver.TopUpEndpoints
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale

/**
 * Top-ups (balances → Top-ups tab) against the stand-in server: card top-ups once-off and scheduled through
 * the hosted card page, the saved card, voucher and Clubcard boost, history and scheduled top-ups. Accounts:
 * Aoife (087…, saved Visa …4242, a scheduled €20 top-up), Niamh (086…, €0, no card).
 */
@RunWith(RobolectricTestRunner::class)
class TopUpTest {

    /**
     * JUnit runs this after every test, including one that fails, so each test starts from what
     * its own launchApp call sets up.
     */
    @After
    fun tearDown() {
        AppTestSupport.resetApp()
    }

    /**
     * These are getters rather than stored values, so each access reads AppTestSupport.server
     * again and looks up the endpoint by its class at that moment.
     */
    private val server get() = AppTestSupport.server
    private val payments get() = server.endpoint(PaymentEndpoints::class.java)
    private val topUps get() = server.endpoint(TopUpEndpoints::class.java)
    private val balances get() = server.endpoint(BalanceEndpoints::class.java)

    /**
     * The server keys its records by these international-form numbers, while the screens take the
     * local form, such as "086 987 6543" for niamh.
     */
    private val aoife = "353871234567"
    private val niamh = "353869876543"

    /** Signs in, passes the onboarding pages and opens the Top-ups tab (its Card page). */
    private fun openTopUps(activity: FragmentActivity, number: String, password: String) {
        AppTestSupport.answerConsent(activity)
        AppTestSupport.logIn(activity, number, password)
        // Onboarding is not shown on every sign-in, so this loop runs zero or more times. If
        // neither "Next" nor "Get started" is found, the !! throws and the test fails instead of
        // looping forever.
        while (navController(activity).currentDestination?.id == R.id.onBoardingFragment) {
            val root = activity.window.decorView
            (findByText(root, "Next") ?: findByText(root, "Get started"))!!.performClick()
            waitUntil { true }
        }
        activity.findViewById<View>(R.id.bottomNavigationTopUpsFragment).performClick()
        // Both texts belong to the Card page, which is the tab the rest of the tests start from.
        waitUntil { shown(activity).containsAll(listOf("Choose an amount", "Submit")) }
        // The extra second covers page changes that come without a sign the tests could wait on.
        settle()
    }

    private fun shown(activity: FragmentActivity) = texts(activity.window.decorView)

    private fun click(activity: FragmentActivity, text: String) = findByText(activity.window.decorView, text)!!.performClick()

    private fun tab(activity: FragmentActivity, title: String) {
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == title }.view.performClick()
        settle()
    }

    /** Lets the looper and the app's background calls run for a while (for screens that change without a sign). */
    private fun settle(ms: Long = 1000) {
        // This waits on wall-clock time instead of a view, so each call costs about ms
        // milliseconds (1000 by default).
        val end = System.currentTimeMillis() + ms
        waitUntil { System.currentTimeMillis() > end }
    }

    /**
     * reified lets filterIsInstance keep only views of type T among everything shown under the
     * decor view.
     */
    private inline fun <reified T : View> views(activity: FragmentActivity): List<T> =
        allShown(activity.window.decorView).filterIsInstance<T>()

    /** The views of type [T] on the Top-ups page on screen (the pager keeps its neighbours laid out too). */
    private inline fun <reified T : View> onPage(activity: FragmentActivity): List<T> {
        // The pager's current position picks the page fragment, so the views returned always
        // belong to the page being shown.
        val pager = activity.findViewById<ViewPager2>(R.id.fragmentPager)
        // The Top-ups fragment is the primary navigation fragment of the nav host, and its child
        // manager holds the pager's page fragments.
        val topUps = activity.supportFragmentManager.findFragmentById(R.id.mainNavigationFragment)!!
            .childFragmentManager.primaryNavigationFragment!!
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which by
        // default is the position. For example, currentItem 1 gives the tag "f1".
        return allShown(topUps.childFragmentManager.findFragmentByTag("f${pager.currentItem}")!!.requireView())
            .filterIsInstance<T>()
    }

    /** Waits for the dialog showing [text] and taps its positive button. */
    private fun confirm(text: String) {
        // The condition reads the shown dialog on every check, because no dialog, or a different
        // one, may be on screen at first. The cast below fails if the dialog is not an
        // AlertDialog.
        waitUntil { shownDialog()?.let { texts(it.window!!.decorView) }?.contains(text) == true }
        (shownDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** The hosted card page used with a new card. */
    private fun useHostedPage(activity: FragmentActivity, cancel: Boolean = false, cardNumber: String = "4111 1111 1111 1111") =
        AppTestSupport.useHostedPage(activity, cancel, listOf("cardNumber" to cardNumber, "expiry" to "12/29", "cvc" to "123"))

    @Test
    fun cardTopUpOnceOffWithANewCardCreditsTheBalance() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openTopUps(activity, "086 987 6543", "Galway2024")
                // The slider's steps are €5 apart from €5: the fourth step is €20 (the default, step 2, is €15).
                assertTrue(shown(activity).contains("€15.00"))
                // Progress is set directly rather than by a drag. The wait for "€20.00" then shows
                // that the label followed the slider.
                views<SeekBar>(activity).single().progress = 3
                waitUntil { shown(activity).contains("€20.00") }
                click(activity, "Submit")

                // This is called before the hosted page is submitted; the refused-payment test,
                // which makes no such call, ends on the failure URL.
                payments.acceptNextPayment()
                // useHostedPage returns the URL the page finished on, so its prefix tells success,
                // failure and cancel apart.
                assertTrue(useHostedPage(activity).startsWith("payapp://worldpaypayment/success"))
                waitUntil { shown(activity).contains("Your payment was successful.") }
                // single() fails if the app created more than one order for this one payment.
                val order = payments.orders(niamh).single()
                // €20.00 is 2000 cents.
                assertEquals(2000L, order.amountInCents)
                assertEquals("PAY_3DS", order.journey)
                assertEquals(niamh, order.telephoneNumber)
                assertEquals(BigDecimal("20.00"), balances.mainBalance(niamh))
                // The newest history entry carries the order code, which ties the credit to this
                // payment.
                assertEquals(order.orderCode, topUps.history(niamh).last().additionalDetails())

                click(activity, "Go back")
                waitUntil { navController(activity).currentDestination?.id == R.id.balancesFragment }
            }
        }
    }

    @Test
    fun refusedOrCancelledCardPaymentCreditsNothing() {
        // This seeds a saved Mastercard ending in 5100 before the app starts, so the Card page
        // opens showing that card.
        AppTestSupport.launchApp { it.endpoint(PaymentEndpoints::class.java).setCard(niamh, PaymentEndpoints.Card("ECMC-SSL", "5100")) }
            .use { scenario ->
                scenario.onActivity { activity ->
                    openTopUps(activity, "086 987 6543", "Galway2024")
                    waitUntil { shown(activity).contains("**** **** **** 5100") }
                    // With a saved card the page is asked to charge that card.
                    click(activity, "Submit")
                    // No acceptNextPayment call is made here, so the server refuses the payment
                    // and the page ends on the failure URL.
                    assertTrue(useHostedPage(activity).startsWith("payapp://worldpaypayment/failure"))
                    waitUntil { shown(activity).contains("Your payment was not successful.") }
                    // A saved card uses the TOKEN_PAY_3DS journey, while a new card uses PAY_3DS.
                    assertEquals("TOKEN_PAY_3DS", payments.orders(niamh).single().journey)

                    click(activity, "Try again")
                    waitUntil { navController(activity).currentDestination?.id == R.id.bottomNavigationTopUpsFragment }
                    // After "Try again", the page has to be rebuilt before Submit can be found and
                    // tapped again.
                    settle()
                    click(activity, "Submit")
                    assertTrue(useHostedPage(activity, cancel = true).startsWith("payapp://worldpaypayment/cancel"))
                    waitUntil { navController(activity).currentDestination?.id == R.id.bottomNavigationTopUpsFragment }

                    // Orders are listed in the order they were made: the refused one first, then
                    // the cancelled one.
                    assertEquals(listOf(PaymentEndpoints.Status.REFUSED, PaymentEndpoints.Status.CANCELLED),
                        payments.orders(niamh).map { it.status })
                    // signum() is 0 for zero at any scale, whereas BigDecimal.equals would treat 0
                    // and 0.00 as different.
                    assertEquals(0, balances.mainBalance(niamh).signum())
                    assertEquals(1, topUps.history(niamh).size)
                }
            }
    }

    @Test
    fun scheduledTopUpStartsTomorrowAtTheEarliestShowsAsActiveAndCanBeRemoved() {
        AppTestSupport.launchApp { it.endpoint(PaymentEndpoints::class.java).setCard(niamh, PaymentEndpoints.Card("ECMC-SSL", "5100")) }
            .use { scenario ->
                scenario.onActivity { activity ->
                    openTopUps(activity, "086 987 6543", "Galway2024")
                    // The text alone is not enough to wait for, because the button has to become
                    // enabled before a click does anything.
                    waitUntil { shown(activity).contains("Recurring") && views<Button>(activity).any { it.text == "Recurring" && it.isEnabled } }
                    click(activity, "Recurring")
                    waitUntil { shownDialog() is DatePickerDialog }
                    val picker = shownDialog() as DatePickerDialog
                    // Nothing before tomorrow can be picked.
                    assertEquals(LocalDate.now().plusDays(1),
                        Date(picker.datePicker.minDate).toInstant().atZone(ZoneId.systemDefault()).toLocalDate())
                    val start = LocalDate.now().plusDays(3)
                    // DatePicker months start at 0, hence the -1: a start date in March passes 2.
                    picker.updateDate(start.year, start.monthValue - 1, start.dayOfMonth)
                    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                    // This is local midnight of the chosen day, the same value the server is
                    // expected to store as nextTopupDate.
                    val startMillis = start.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                    // This renders dates in the same form as the Scheduled tab shows them, for
                    // example "05-Jan-2027".
                    val startText = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(Date(startMillis))
                    waitUntil { shown(activity).contains(startText) }

                    click(activity, "Submit")
                    waitUntil { navController(activity).currentDestination?.id == R.id.topUpCompletionFragment }
                    assertTrue(shown(activity).contains("Your top-up will be made on $startText."))
                    val scheduled = topUps.scheduledTopUps(niamh).single()
                    assertEquals(niamh, scheduled.msisdn())
                    assertEquals(startMillis, scheduled.nextTopupDate())
                    // No slider change was made, so the charge is the default €15, stored as 1500
                    // cents.
                    assertEquals(1500.0, scheduled.chargedAmount(), 0.0)

                    click(activity, "Go to balances")
                    waitUntil { navController(activity).currentDestination?.id == R.id.balancesFragment }
                    activity.findViewById<View>(R.id.bottomNavigationTopUpsFragment).performClick()
                    // Reopening the tab reloads it, and it now shows the active schedule instead
                    // of the Recurring button.
                    waitUntil { shown(activity).contains("Your scheduled top-up is active.") }
                    assertTrue(shown(activity).contains(startText))
                    click(activity, "Cancel scheduled top-up")
                    confirm("Do you want to cancel this top-up?")
                    // Success is reported only by a toast, which ShadowToast lets the test read.
                    waitUntil { ShadowToast.getTextOfLatestToast() == "Your scheduled top-up was cancelled." }
                    waitUntil { shown(activity).contains("Recurring") }
                    assertFalse(shown(activity).contains("Your scheduled top-up is active."))
                    // Back on the server, the schedule list for niamh must be empty.
                    assertTrue(topUps.scheduledTopUps(niamh).isEmpty())
                }
            }
    }

    @Test
    fun cardIsSavedThroughTheHostedPageShownByTypeAndLastDigitsAndRemoved() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openTopUps(activity, "086 987 6543", "Galway2024")
                // Adding a card runs the hosted page with the tokenising journey, and no money is
                // taken.
                click(activity, "Add your card")
                payments.acceptNextPayment()
                useHostedPage(activity, cardNumber = "5555 5555 5555 4444")
                waitUntil { shown(activity).contains("Your card has been added.") }
                assertEquals("TOKENIZE_3DS_PAYG", payments.orders(niamh).single().journey)
                // The card is saved by type and last four digits, which here come from the number
                // 5555 5555 5555 4444.
                assertEquals(PaymentEndpoints.Card("ECMC-SSL", "4444"), payments.card(niamh))

                click(activity, "Go back")
                waitUntil { shown(activity).contains("**** **** **** 4444") }
                val icon = activity.findViewById<ImageView>(R.id.imgCreditCard)
                // createdFromResId shows which resource the icon was drawn from, so the Mastercard
                // icon is checked here for type ECMC-SSL.
                assertEquals(R.drawable.ic_mastercard, shadowOf(icon.drawable).createdFromResId)

                activity.findViewById<View>(R.id.imgRemoveCard).performClick()
                waitUntil { shown(activity).contains("Add your card") }
                // Removing the card on screen also deletes it on the server.
                assertNull(payments.card(niamh))
            }
        }
    }

    /** On the Voucher or Clubcard boost page: types [code] and taps "Top up". */
    private fun redeem(activity: FragmentActivity, code: String) {
        // Neighbouring pages are laid out too, so only the current page's single EditText is used
        // here.
        onPage<EditText>(activity).single().setText(code)
        // "Top up" stays disabled until a code is entered, so tapping it earlier would do nothing.
        waitUntil { onPage<Button>(activity).single { it.text == "Top up" }.isEnabled }
        click(activity, "Top up")
        waitUntil { navController(activity).currentDestination?.id == R.id.topUpCompletionFragment }
    }

    @Test
    fun voucherTopUpCreditsTheBalance() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openTopUps(activity, "086 987 6543", "Galway2024")
                tab(activity, "Voucher")
                redeem(activity, "4821736950142873")
                assertTrue(shown(activity).containsAll(listOf("Thank you", "Your top-up was successful.")))
                assertEquals(BigDecimal("20.00"), balances.mainBalance(niamh))
                // Once redeemed, the voucher is marked as used on the server.
                assertFalse(topUps.isUnused("4821736950142873"))
            }
        }
    }

    @Test
    fun clubcardBoostCreditsTheBalance() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openTopUps(activity, "087 123 4567", "Password1")
                tab(activity, "Clubcard boost")
                redeem(activity, "TM1K7Q93ZP4X")
                assertTrue(shown(activity).containsAll(listOf("Thank you", "Your top-up was successful.")))
                // 17.45 is the balance the test expects for aoife after this boost.
                assertEquals(BigDecimal("17.45"), balances.mainBalance(aoife))
                assertEquals("CLUBCARD", topUps.history(aoife).last().channel())
            }
        }
    }

    @Test
    fun emptyInvalidOrUsedCodesAreRefused() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                // Aoife has already used one voucher (through her own app).
                val used = URL(server.baseUrl() + "topup/$aoife/voucher").openConnection() as HttpURLConnection
                used.requestMethod = "POST"
                used.doOutput = true
                used.setRequestProperty("Authorization", okhttp3.Credentials.basic(aoife, "Password1"))
                used.setRequestProperty("Content-Type", "application/json")
                // The body names the number to top up in local form, unlike the international-form
                // number in the path.
                used.outputStream.use { it.write("{\"msisdnToTopup\":\"0871234567\",\"voucherNumber\":\"7390615248837461\"}".toByteArray()) }
                // A 200 response confirms the voucher really was redeemed before the app tries it.
                assertEquals(200, used.responseCode)

                openTopUps(activity, "086 987 6543", "Galway2024")
                tab(activity, "Voucher")
                // With an empty field the button is disabled, so an empty code can never be
                // submitted.
                assertFalse(onPage<Button>(activity).single { it.text == "Top up" }.isEnabled)
                // The first code is invalid and the second is the one redeemed above; both must
                // end on the failure screen.
                for (code in listOf("1111222233334444", "7390615248837461")) {
                    redeem(activity, code)
                    assertTrue(shown(activity).containsAll(listOf("Top-up failed", "Your top-up could not be completed.")))
                    click(activity, "Try again")
                    waitUntil { navController(activity).currentDestination?.id == R.id.bottomNavigationTopUpsFragment }
                    settle()
                    // After "Try again" the page is rebuilt, so the Voucher tab has to be chosen
                    // again before the next code.
                    tab(activity, "Voucher")
                }
                // A bill-credit boost ("TM2…") is not for a prepay number.
                tab(activity, "Clubcard boost")
                redeem(activity, "TM2R8W52XJ6D")
                assertTrue(shown(activity).contains("Top-up failed"))
                assertEquals(0, balances.mainBalance(niamh).signum())
                // A refused boost leaves the code unused on the server.
                assertTrue(topUps.isUnused("TM2R8W52XJ6D"))
            }
        }
    }

    @Test
    fun historyListsPastTopUpsNewestFirst() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openTopUps(activity, "087 123 4567", "Password1")
                tab(activity, "History")
                waitUntil { shown(activity).contains("TU-700021") }
                // dropWhile skips to the first date, and take(9) keeps three rows, each a date, a
                // reference and an amount, newest first.
                val list = shown(activity).dropWhile { it != "21-Nov-2026" }.take(9)
                assertEquals(listOf("21-Nov-2026", "TU-700064", "€5.00", "14-Oct-2026", "ORD31877", "€15.00",
                    "02-Sep-2026", "TU-700021", "€20.00"), list)
            }
        }
    }

    @Test
    fun scheduledTopUpIsCancelledFromTheListAndTheListReloads() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openTopUps(activity, "087 123 4567", "Password1")
                tab(activity, "Scheduled")
                waitUntil { shown(activity).contains("05-Jan-2027") }
                assertTrue(shown(activity).containsAll(listOf("087 1234567", "€20.00", "05-Dec-2026", "05-Jan-2027")))
                // The Scheduled list is the only RecyclerView with exactly one item, aoife's €20
                // schedule.
                val list = views<RecyclerView>(activity).single { it.adapter?.itemCount == 1 }
                list.getChildAt(0).performClick()
                confirm("Do you want to cancel this top-up?")
                waitUntil { ShadowToast.getTextOfLatestToast() == "Your scheduled top-up was cancelled." }
                // The count falling to 0 shows that the list was reloaded after the cancel.
                waitUntil { list.adapter?.itemCount == 0 }
                assertTrue(topUps.scheduledTopUps(aoife).isEmpty())
            }
        }
    }
}
