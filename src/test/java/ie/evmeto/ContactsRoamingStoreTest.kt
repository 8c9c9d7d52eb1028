/*
 * Drives the app under Robolectric through consent, log-in and navigation, then checks three
 * screens: contact details whose numbers and links start dial or view intents or open the in-app
 * chat, a paged roaming guide with two sub-guides, and a store locator web view that asks for
 * location before loading. The helpers find views by their visible text, click the nearest
 * clickable ancestor, fire link spans directly and register resolvers so view intents find a
 * handler. Each test opens its activity through AppTestSupport.launchApp inside use, so the
 * scenario is closed at the end, and tearDown resets the app after every test.
 */
package ie.evmeto

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.tmi.selfcare.R
import ie.evmeto.AppTestSupport.answerConsent
import ie.evmeto.AppTestSupport.findByText
import ie.evmeto.AppTestSupport.logIn
import ie.evmeto.AppTestSupport.navController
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
import stubserver.StoreLocatorPage
import java.net.URI

/** Contact us, the roaming guide and the store locator. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class ContactsRoamingStoreTest {

    @After
    fun tearDown() {
        // Runs after each test whether it passed or failed, so the reset also happens when an
        // assertion throws.
        AppTestSupport.resetApp()
    }

    /**
     * The decor view is the root of the whole window, so text searches cover the bottom navigation
     * and toolbar as well as the current fragment.
     */
    private fun root(activity: FragmentActivity): View = activity.window.decorView

    /**
     * Null when the controller has no current destination; comparing null with an id is false, so
     * waitUntil conditions keep polling.
     */
    private fun destination(activity: FragmentActivity) = navController(activity).currentDestination?.id

    /**
     * Clicks the first clickable view among the matched view and its parents, so a label inside a
     * clickable card or row fires the card's listener; if none is clickable the label itself is
     * clicked.
     */
    private fun tap(activity: FragmentActivity, text: String) {
        // The failure message lists every text on screen, which shows what was visible when the
        // expected label was missing.
        val view = checkNotNull(findByText(root(activity), text)) { "no \"$text\" in ${texts(root(activity))}" }
        (generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view).performClick()
        waitUntil { true }
    }

    /** Taps the link [text] inside the text view [view], as LinkMovementMethod would. */
    private fun tapLink(view: TextView, text: String) {
        // Throws ClassCastException if the text carries no spans, for example when it was set as a
        // plain String.
        val spanned = view.text as Spanned
        // indexOf gives -1 when the link text is absent, which makes the span lookup below find
        // nothing.
        val start = spanned.toString().indexOf(text)
        // single() requires exactly one ClickableSpan over the range; none, or two overlapping
        // spans, throws. For "one of our stores" the range is start to start + 17.
        spanned.getSpans(start, start + text.length, ClickableSpan::class.java).single().onClick(view)
        waitUntil { true }
    }

    /** From the app's start: consent, log in, the onboarding pages of a first log-in, the More tab, then [item]. */
    private fun openFromMore(activity: FragmentActivity, item: String) {
        // Consent must be answered before the log-in form is reachable.
        answerConsent(activity)
        logIn(activity, "087 123 4567", "Password1")
        var page = 0
        // page++ is evaluated only while the onboarding screen is showing, and with page starting
        // at 0 the comparisons 0 through 7 pass, so at most 8 pages are clicked. If neither button
        // is found, nothing is clicked but the page still counts.
        while (destination(activity) == R.id.onBoardingFragment && page++ < 8) {
            (findByText(root(activity), "Next") ?: findByText(root(activity), "Get started"))?.performClick()
            // Each onboarding page gets 300 ms of wall-clock time before the destination is
            // checked again.
            val end = System.currentTimeMillis() + 300
            waitUntil { System.currentTimeMillis() > end }
        }
        waitUntil { destination(activity) == R.id.balancesFragment }
        // Clicks the More tab by its id, because the tab may show no matching text.
        activity.findViewById<View>(R.id.bottomNavigationMoreFragment).performClick()
        // Waiting for the item's text ensures the More list is populated before tap looks it up.
        waitUntil { findByText(root(activity), item) != null }
        tap(activity, item)
    }

    /** Lets [intent] resolve to an installed app, as a dialler, browser or maps app would. */
    private fun installHandler(activity: FragmentActivity, intent: Intent) {
        // Registers a resolve entry for an intent equal to this one, so package manager queries
        // for it report an installed activity.
        shadowOf(activity.packageManager).addResolveInfoForIntent(intent, ResolveInfo().apply {
            // The activity's package is the intent's package when set, otherwise a fixed
            // placeholder name.
            activityInfo = ActivityInfo().apply { packageName = intent.`package` ?: "com.example.handler"; name = "Handler" }
        })
    }

    @Test
    fun contactsCallUsDialsTheNumberAndTheLinksOpen() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openFromMore(activity, "Contact us")
                // Waiting for the destination and a text on the page ensures the contact details
                // are bound, not just the fragment attached.
                waitUntil { destination(activity) == R.id.contactsFragment && findByText(root(activity), "6.2.4") != null }

                tap(activity, "5550100")
                // nextStartedActivity removes the intent it returns, so each started activity is
                // checked once and later calls see only newer ones.
                val dial = shadowOf(activity).nextStartedActivity
                // ACTION_DIAL opens the dialler with the number filled in and needs no call
                // permission, unlike ACTION_CALL.
                assertEquals(Intent.ACTION_DIAL, dial.action)
                assertEquals("tel:5550100", dial.data.toString())

                val moreInfo = activity.findViewById<TextView>(R.id.txtContactsContactsMoreInfoValue)
                tapLink(moreInfo, "one of our stores")
                val store = shadowOf(activity).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW, store.action)
                assertEquals("http://127.0.0.1:8765/storelocator", store.data.toString())
                // The same text view holds a second link for the phone number, which dials just as
                // the number row does.
                tapLink(moreInfo, "5550100")
                assertEquals("tel:5550100", shadowOf(activity).nextStartedActivity.data.toString())
                // The chat card around the button opens the chat as well, not the dialler.
                tap(activity, "Chat with us")
                waitUntil { destination(activity) == R.id.chatFragment }
                // Null shows the chat tap navigated inside the app and started no activity.
                assertNull(shadowOf(activity).nextStartedActivity)
                activity.onBackPressedDispatcher.onBackPressed()
                waitUntil { destination(activity) == R.id.contactsFragment }
                tap(activity, "Chat now")
                waitUntil { destination(activity) == R.id.chatFragment }
            }
        }
    }

    @Test
    fun roamingGuidePagesThroughItsGuidesAndDoneReturns() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                answerConsent(activity)
                // The roaming guide is reached from the screen shown after consent, without
                // logging in.
                tap(activity, "Roaming help")
                waitUntil { destination(activity) == R.id.roamingGuideFragment }
                val pager = activity.findViewById<ViewPager>(R.id.viewPagerRoamingGuide)
                val indicators = activity.findViewById<View>(R.id.indicatorsRoamingGuide)
                val next = activity.findViewById<TextView>(R.id.btnRoamingGuidePrimary)
                val back = activity.findViewById<View>(R.id.btnRoamingGuideSecondary)
                // ViewPager keeps neighbouring pages as children in no set order, so the current
                // page is the child whose tag equals currentItem, which requires the adapter to
                // tag each page with its position.
                fun page() = texts((0 until pager.childCount).map(pager::getChildAt).first { it.tag == pager.currentItem })
                fun press(button: View) { button.performClick(); waitUntil { true } }

                assertEquals(listOf("Roaming guide", "Roam like at home in the EU."), page())
                assertEquals("Next", next.text.toString())
                assertTrue(indicators.isShown)
                // No back button on the first page.
                assertFalse(back.isShown)
                press(next)
                assertEquals(listOf("Roaming guide", "Switch on data roaming before you travel."), page())
                assertTrue(back.isShown)
                assertEquals("Back", (back as TextView).text.toString())
                press(back)
                // Back on page 1 returns to item 0.
                assertEquals(0, pager.currentItem)
                // The guide has 11 pages, indices 0 to 10, so ten presses from item 0 land on the
                // last page.
                repeat(10) { press(next) }
                // The last page: its two links, "Done", no indicator.
                assertEquals(listOf("Need help?", "Having trouble abroad?"), page())
                assertEquals("Done", next.text.toString())
                assertFalse(indicators.isShown)
                val noSignal = activity.findViewById<TextView>(R.id.txtRoamingGuideNoSignal)
                val noData = activity.findViewById<TextView>(R.id.txtRoamingGuideNoData)
                assertTrue(noSignal.isShown && noData.isShown)

                // "No signal": its own pages; at their end the button leads back to the last page.
                tapLink(noSignal, "No signal")
                assertEquals("No signal?", page().first())
                assertTrue(indicators.isShown)
                press(next)
                assertEquals(listOf("No signal?", "Restart your phone and choose a network manually."), page())
                // On the last no-signal page the primary button is relabelled, and pressing it
                // returns to the main guide's last page.
                assertEquals("Need more help?", next.text.toString())
                press(next)
                assertEquals(listOf("Need help?", "Having trouble abroad?"), page())

                // "No data": three pages; back on its first page returns to the last page.
                tapLink(noData, "No data")
                // The pager's adapter now holds only the three no-data pages.
                assertEquals(3, pager.adapter!!.count)
                assertEquals("No data?", page().first())
                press(back)
                assertEquals(listOf("Need help?", "Having trouble abroad?"), page())

                // Done on the main guide's last page goes to log-in, since this test never logged
                // in.
                press(next)
                waitUntil { destination(activity) == R.id.loginFragment }
            }
        }
    }

    @Test
    fun roamingGuideKeepsItsPagesWhenTheScreenIsRecreated() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                answerConsent(activity)
                tap(activity, "Roaming help")
                waitUntil { destination(activity) == R.id.roamingGuideFragment }
            }
            // recreate destroys the activity and builds a new one, so views and the pager must be
            // looked up again in the next block.
            scenario.recreate()
            scenario.onActivity { activity ->
                waitUntil { true }
                assertEquals(R.id.roamingGuideFragment, destination(activity))
                // 11 pages after recreation means the main guide was restored, not an empty or
                // sub-guide adapter.
                assertEquals(11, activity.findViewById<ViewPager>(R.id.viewPagerRoamingGuide).adapter?.count)
            }
        }
    }

    @Test
    fun storeLocatorAsksForLocationThenShowsTheStorePageAndHandsOnForeignLinks() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                openFromMore(activity, "Store locator")
                waitUntil { destination(activity) == R.id.storeLocatorFragment }
                val webView = activity.findViewById<WebView>(R.id.webViewStoreLocator)
                // Non-null only if opening the screen requested permissions, which the test then
                // answers itself.
                val request = checkNotNull(shadowOf(activity).lastRequestedPermission)
                assertEquals(setOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                    request.requestedPermissions.toSet())
                // Nothing is loaded before the permission result arrives.
                assertNull(shadowOf(webView).lastLoadedUrl)

                // Grants at the application so later permission checks succeed, then delivers the
                // result callback the system dialog would send, one PERMISSION_GRANTED per
                // requested permission.
                shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
                waitUntil { shadowOf(webView).lastLoadedUrl != null }
                val url = activity.getString(R.string.url_store_locator)
                assertEquals(url, shadowOf(webView).lastLoadedUrl)

                // The page the web view loads, as the stand-in server serves it.
                val page = URI(url).toURL().readText()
                assertTrue(page.contains("Henry Street"))
                val client = shadowOf(webView).webViewClient
                // A minimal main-frame GET request with a gesture; a true result from
                // shouldOverrideUrlLoading means the client handled the link itself instead of
                // letting the web view load it.
                fun follow(link: String) = client.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
                    override fun getUrl(): Uri = Uri.parse(link)
                    override fun isForMainFrame() = true
                    override fun isRedirect() = false
                    override fun hasGesture() = true
                    override fun getMethod() = "GET"
                    override fun getRequestHeaders() = emptyMap<String, String>()
                })

                // A link on the same host stays in the web view.
                val county = URI(url).resolve(Regex("href=\"(/storelocator\\?county=Cork)\"").find(page)!!.groupValues[1]).toString()
                assertTrue(follow(county))
                // True plus the new loaded URL shows the client loads same-host links into the web
                // view itself.
                assertEquals(county, shadowOf(webView).lastLoadedUrl)
                assertTrue(URI(county).toURL().readText().contains("Patrick Street"))

                // A map link goes to the maps app, another host to the browser.
                val maps = StoreLocatorPage.mapsUrl(StoreLocatorPage.STORES[0])
                assertTrue(page.contains(maps))
                installHandler(activity, Intent(Intent.ACTION_VIEW, Uri.parse(maps)).setPackage("com.google.android.apps.maps"))
                assertTrue(follow(maps))
                val mapIntent = shadowOf(activity).nextStartedActivity
                assertEquals("com.google.android.apps.maps", mapIntent.`package`)
                assertEquals(maps, mapIntent.data.toString())

                assertTrue(page.contains(StoreLocatorPage.NEWS_URL))
                installHandler(activity, Intent(Intent.ACTION_VIEW, Uri.parse(StoreLocatorPage.NEWS_URL)))
                assertTrue(follow(StoreLocatorPage.NEWS_URL))
                val browser = shadowOf(activity).nextStartedActivity
                assertEquals(StoreLocatorPage.NEWS_URL, browser.data.toString())
                // No package means the link went out as a plain view intent for any handler.
                assertNull(browser.`package`)
                // The web view still shows the county page, so neither outside link was loaded in
                // it.
                assertEquals(county, shadowOf(webView).lastLoadedUrl)
            }
        }
    }
}
