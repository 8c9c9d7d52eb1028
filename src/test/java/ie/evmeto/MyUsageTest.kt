package ie.evmeto

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tmi.selfcare.R
import ie.evmeto.AppTestSupport.findByText
import ie.evmeto.AppTestSupport.navController
import ie.evmeto.AppTestSupport.texts
import ie.evmeto.AppTestSupport.waitUntil
import ie.evmeto.more.MoreFragmentDirections
import ie.evmeto.myusage.model.FilterType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.UsageEndpoints

/** The usage list (More → My usage), its pages and its filters, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MyUsageTest {

    @After
    fun tearDown() {
        AppTestSupport.resetApp()
    }

    private val usage: UsageEndpoints get() = AppTestSupport.server.endpoint(UsageEndpoints::class.java)

    /** From the app's start: consent, log in, onboarding to balances, then the More tab. */
    private fun openMore(activity: FragmentActivity, number: String, password: String) {
        AppTestSupport.answerConsent(activity)
        AppTestSupport.logIn(activity, number, password)
        // The number of onboarding pages is not fixed here. Each pass taps the page's last shown
        // text, and waitUntil { true } lets that tap's work run before the destination is read
        // again.
        while (navController(activity).currentDestination?.id == R.id.onBoardingFragment) {
            val page: View = activity.findViewById(R.id.mainNavigationFragment)!!
            findByText(page, texts(page).last())!!.performClick()
            waitUntil { true }
        }
        waitUntil { navController(activity).currentDestination?.id == R.id.balancesFragment }
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = R.id.bottomNavigationMoreFragment
        waitUntil { findByText(activity.window.decorView, "My usage") != null }
    }

    /** The shown usage list, once its first page has come. */
    private fun usageList(activity: FragmentActivity): RecyclerView {
        waitUntil { navController(activity).currentDestination?.id == R.id.myUsageFragment }
        lateinit var list: RecyclerView
        // The view is looked up on each try, since it appears only once the fragment's view
        // exists.
        waitUntil { activity.findViewById<RecyclerView>(R.id.recyclerMyUsage)?.also { list = it }?.isShown == true }
        return list.also { settle(it) }
    }

    /** From the app's start to More → My usage; returns the list. */
    private fun openMyUsage(activity: FragmentActivity, number: String = "087 123 4567", password: String = "Password1"): RecyclerView {
        openMore(activity, number, password)
        clickRow(findByText(activity.window.decorView, "My usage")!!)
        return usageList(activity)
    }

    /** Taps the row that holds [view], as a finger on its text would. */
    private fun clickRow(view: View) {
        var row = view
        // This climbs from the text to the nearest ancestor with a click listener. If there is
        // none, the cast fails once it climbs past the window's root.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
    }

    /** Waits until the list stops changing: no page on its way and no loading row at the end. */
    private fun settle(list: RecyclerView) {
        // Each reading holds the row count, the number of pages asked for so far, and whether the
        // last row has view type 2. An empty adapter gives false for the last part, but a missing
        // adapter gives null, so the wait never ends.
        fun snapshot() = Triple(list.adapter?.itemCount ?: 0, usage.requestedPages.size,
            list.adapter?.let { a -> a.itemCount > 0 && a.getItemViewType(a.itemCount - 1) == 2 })
        var last = snapshot()
        // The list counts as settled only when two readings 300 ms apart are equal and the last
        // row is not of type 2.
        waitUntil {
            // A pause between readings gives a scroll time to ask for the next page. Without it,
            // two back-to-back readings could match before that request is made.
            Thread.sleep(300)
            val now = snapshot()
            (now == last && now.third == false).also { last = now }
        }
    }

    /** Scrolls down to the end as a user would, until no more pages come. */
    private fun scrollToEnd(list: RecyclerView) {
        // The loop goes on while a scroll still asked for a page or there is room left below. It
        // stops only when a scroll asks for nothing and the list is at the bottom.
        do {
            val asked = usage.requestedPages.size
            list.scrollBy(0, list.height)
            settle(list)
        } while (usage.requestedPages.size != asked || list.canScrollVertically(1))
    }

    /** Each row's shown texts (title, date, cost, amount), bringing every row into view in turn. */
    private fun rows(list: RecyclerView): List<List<String>> = (0 until list.adapter!!.itemCount).map { position ->
        list.scrollToPosition(position)
        // Only rows in view have holders, so each position is scrolled to and waited for before
        // its texts are read.
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        texts(list.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    /** Opens the filter sheet from the toolbar and taps [title] in it. */
    private fun chooseFilter(activity: FragmentActivity, title: String) {
        activity.findViewById<View>(R.id.menuItemMyUsagesFilter)!!.performClick()
        waitUntil { AppTestSupport.shownDialog() != null }
        clickRow(findByText(AppTestSupport.shownDialog()!!.window!!.decorView, title)!!)
        waitUntil { AppTestSupport.shownDialog() == null }
    }

    @Test
    fun usageListShowsEachTypeAndLoadsPagesUntilAnEmptyPage() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                val list = openMyUsage(activity)
                assertEquals(listOf("1/ALL"), usage.requestedPages)
                assertEquals(UsageEndpoints.PAGE_SIZE, list.adapter!!.itemCount)

                scrollToEnd(list)
                // Pages 2 and 3 hold the other 15 records; page 4 is empty and ends the paging.
                assertEquals(listOf("1/ALL", "2/ALL", "3/ALL", "4/ALL"), usage.requestedPages)
                val rows = rows(list)
                // Ten rows come from page 1 and fifteen from pages 2 and 3, which makes 25.
                assertEquals(25, rows.size)
                assertEquals(listOf("Data", "28-Feb-2025 21:14", "€0.00", "52.43 MB"), rows[0])
                assertEquals(listOf("0861112233", "28-Feb-2025 18:02", "€0.00", "2 minutes 5 seconds"), rows[1])
                assertEquals(listOf("0852223344", "28-Feb-2025 12:30", "€0.00", "1 SMS"), rows[2])
                assertEquals(listOf("+447700900123", "27-Feb-2025 19:45", "€1.20", "1 minute 35 seconds"), rows[3])
                assertEquals(listOf("0873334455", "26-Feb-2025 22:05", "€0.40", "1 MMS"), rows[5])
                assertEquals(listOf("0852223344", "25-Feb-2025 13:20", "€0.00", "45 seconds"), rows[7])
                assertEquals(listOf("0861112233", "11-Feb-2025 10:00", "€0.00", "7 seconds"), rows[24])

                // Scrolling on at the end asks for nothing more.
                list.scrollBy(0, list.height)
                settle(list)
                // After the empty page, no page 5 is asked for.
                assertEquals(4, usage.requestedPages.size)
            }
        }
    }

    @Test
    fun eachFilterReloadsTheListFromPageOneWithThatTypeOnly() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                val list = openMyUsage(activity)
                // Four list heights reach only the end of page 1, so page 2 is the only further
                // request before filtering.
                list.scrollBy(0, list.height * 4)
                settle(list)
                assertEquals(listOf("1/ALL", "2/ALL"), usage.requestedPages)

                for ((title, filterType) in listOf("Data" to "DATA", "SMS" to "SMS", "MMS" to "MMS", "Calls" to "VOICE", "All" to "ALL")) {
                    // The requests are cleared for each filter, so the check sees only what that
                    // filter caused, starting again from page 1.
                    usage.requestedPages.clear()
                    chooseFilter(activity, title)
                    settle(list)
                    scrollToEnd(list)
                    val expected = usage.records("353871234567", filterType)
                    // The full pages, then an empty one.
                    val pages = (expected.size + UsageEndpoints.PAGE_SIZE - 1) / UsageEndpoints.PAGE_SIZE + 1
                    // pages = ceil(records / PAGE_SIZE) + 1 for the closing empty page. For
                    // example, 25 records with a PAGE_SIZE of 10 give (25 + 9) / 10 + 1 = 4, and 0
                    // records give 1.
                    assertEquals(title, (1..pages).map { "$it/$filterType" }, usage.requestedPages)
                    // A record with no dialled number shows "Data" as its title, as rows[0] does
                    // in the first test.
                    assertEquals(title, expected.map { it.dialledNumber ?: "Data" }, rows(list).map { it[0] })
                }
            }
        }
    }

    @Test
    fun paidFilterAsksForAllAndKeepsOnlyRecordsThatCost() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openMore(activity, "087 123 4567", "Password1")
                // The list opened with a predefined filter, as More and balances open it.
                navController(activity).navigate(MoreFragmentDirections.goToMyUsage(FilterType.PAID))
                val paid = usageList(activity)
                scrollToEnd(paid)
                // PAID asks the server for ALL, so it fetches the same four pages as the
                // unfiltered list and leaves out rows on the device.
                assertEquals(listOf("1/ALL", "2/ALL", "3/ALL", "4/ALL"), usage.requestedPages)
                // Of the 25 records, only these five cost something other than €0.00, and they
                // keep their order.
                assertEquals(listOf("€1.20", "€0.40", "€0.15", "€2.50", "€0.35"), rows(paid).map { it[2] })
            }
        }
    }

    @Test
    fun anAccountWithoutUsageSeesNothingToShow() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                val list = openMyUsage(activity, "086 987 6543", "Galway2024")
                assertEquals(0, list.adapter!!.itemCount)
                assertEquals(listOf("1/ALL"), usage.requestedPages)
                // The empty message is not inside the list, so the list's parent is searched.
                assertTrue("Nothing to show yet" in texts(list.parent as View))
            }
        }
    }
}
