package ie.evmeto

import android.app.Activity
import android.app.Dialog
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseApp
import com.tmi.selfcare.R
import com.google.firebase.provider.FirebaseInitProvider
import ie.evmeto.main.MainActivity
import org.robolectric.Robolectric
import com.squareup.picasso.Picasso
import org.junit.Assert.assertEquals
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Helpers shared by the app's Robolectric tests and the start command: the stand-in server, waiting, finding views. */
object AppTestSupport {
    /** The port that R.string.base_url names. */
    private const val PORT = 8765

    /** The stand-in server of the running test, on the port the app is configured for; fresh for every test. */
    lateinit var server: StubServer

    /**
     * Starts the app as Android would from the manifest: the stand-in server is up, the declared content providers
     * that Robolectric does not start by itself (Firebase's) are created, then the launcher activity.
     * [prepareServer] runs on the started server before the app starts (e.g. to set remote config values).
     */
    fun launchApp(prepareServer: (StubServer) -> Unit = {}): ActivityScenario<MainActivity> {
        // The server starts first, so no request from the launching app finds the port closed.
        server = StubServer.start(PORT)
        prepareServer(server)
        // The authority must match the provider's manifest entry. FirebaseApp then exists before
        // MainActivity starts.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.tmi.selfcare.firebaseinitprovider")
        return ActivityScenario.launch(MainActivity::class.java)
    }

    /** The app's NavController. */
    fun navController(activity: FragmentActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.mainNavigationFragment) as NavHostFragment).navController

    /** On a first start: answers the consent banner and waits for the login screen. */
    fun answerConsent(activity: Activity, answer: String = "Accept all") {
        // The consent banner is a dialog that may show after the activity's first frame.
        waitUntil { shownDialog() != null }
        findByText(shownDialog()!!.window!!.decorView, answer)!!.performClick()
        waitUntil { activity.findViewById<View>(R.id.layoutLoginPhone)?.isShown == true }
    }

    /** On the login screen: signs in with [number] and [password] and waits until the app leaves the login screen. */
    fun logIn(activity: FragmentActivity, number: String, password: String, keepSignedIn: Boolean = false) {
        continueWithNumber(activity, number)
        activity.findViewById<TextInputLayout>(R.id.layoutLoginPassword).editText!!.setText(password)
        // Always set, so the checkbox's default never decides a test.
        activity.findViewById<CompoundButton>(R.id.checkLoginRememberMe).isChecked = keepSignedIn
        activity.findViewById<View>(R.id.btnLogin).performClick()
        // Any destination other than login counts, since where login leads depends on the account.
        waitUntil { navController(activity).currentDestination?.id != R.id.loginFragment }
    }

    /** On the login screen: types the number, then continues to the password step. */
    fun continueWithNumber(activity: Activity, number: String) {
        activity.findViewById<TextInputLayout>(R.id.layoutLoginPhone).editText!!.setText(number)
        // Continue shows only after a number is entered.
        waitUntil { activity.findViewById<View>(R.id.btnLoginContinue).isShown }
        activity.findViewById<View>(R.id.btnLoginContinue).performClick()
        waitUntil { activity.findViewById<View>(R.id.btnLogin).isShown }
    }

    /** Clears what App.onCreate (and an opened chat) leaves in static state, so that the next test's App can start again. */
    fun resetApp() {
        // Stopped first, because the next test's launchApp reuses the same port.
        server.stop()
        com.evdedex.messaging.MessagingManager.instance = null
        com.evdedex.messaging.sdk.api.MessagingSdk.brandId = null
        com.evdedex.infra.database.DatabaseManager.instance?.removeDatabase()
        // Koin's global context must be stopped, or the next App's startKoin finds one already
        // running.
        stopKoin()
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        // FileProvider keeps the files dir of the first test that used it; each test has its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // Clears Firebase's apps so the next test's provider can create the default one again.
        FirebaseApp.clearInstancesForTest()
    }

    /** Runs the main looper until [condition] holds; background Rx/OkHttp work gets real time in between. */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // The looper runs before the first check, so pending main-thread work is done even
            // when the condition already holds.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in ${timeoutMs}ms" }
            // The sleep gives background threads time to post results, which the next idle() then
            // runs.
            Thread.sleep(20)
        }
    }

    /** Every shown text under [root], in layout order. */
    fun texts(root: View): List<String> = when {
        // A view that is INVISIBLE or GONE is skipped along with all its children.
        root.visibility != View.VISIBLE -> emptyList()
        // Blank texts are dropped, so empty labels never appear in the list.
        root is TextView -> listOfNotNull(root.text?.toString()?.takeIf { it.isNotBlank() })
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown view under [root] whose text is [text], or null. */
    fun findByText(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        // The match is on the whole text, not part of it. The first match in layout order wins.
        root is TextView && root.text?.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findByText(root.getChildAt(it), text) }
        else -> null
    }

    /** Whether [view] is drawn whole: inside all its parents' bounds and, for a text, with all its lines in its height. */
    fun shownWhole(view: View): Boolean {
        val seen = Rect()
        // getGlobalVisibleRect gives only the unclipped part. For example, a 100px-tall view cut
        // to 60px yields a rect 60 high and fails here.
        return view.getGlobalVisibleRect(seen) && seen.width() == view.width && seen.height() == view.height &&
            (view !is TextView || view.layout.height <= view.height - view.totalPaddingTop - view.totalPaddingBottom)
    }

    /** A finger's tap at the middle of [view] where it is on screen, given to its window as a user's would be. */
    fun tapOnScreen(view: View) {
        // Window coordinates are used, as the root view takes events in its window's frame.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A down and then an up at the same point, both at time 0, make a tap rather than a
            // long press.
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        // Runs the click handlers that the touch posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The dialog on top, if one is showing. */
    fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Every shown view under [root], [root] first. */
    fun allShown(root: View): List<View> = when {
        // isShown also requires every ancestor to be visible.
        !root.isShown -> emptyList()
        root is ViewGroup -> listOf(root) + (0 until root.childCount).flatMap { allShown(root.getChildAt(it)) }
        else -> listOf(root)
    }

    /**
     * The hosted card page in the app's web view, used as its user would: the page loads, its form is submitted with
     * [cardFields] (or its cancel link followed), and the web view follows the page's redirect. Returns the redirect URL.
     */
    fun useHostedPage(activity: FragmentActivity, cancel: Boolean = false, cardFields: List<Pair<String, String>> = listOf("cvc" to "123")): String {
        waitUntil { navController(activity).currentDestination?.id == R.id.webPaymentFragment }
        val web = activity.findViewById<WebView>(R.id.webViewPayment)
        val pageUrl = shadowOf(web).lastLoadedUrl
        val client = shadowOf(web).webViewClient
        // Robolectric's WebView loads nothing, so the page is fetched here and onPageFinished is
        // called by hand.
        client.onPageFinished(web, pageUrl)
        val page = URL(pageUrl).readText()
        val redirect = if (cancel) {
            // &amp; in the markup becomes & so the URL is the real one.
            val href = Regex("href=\"([^\"]*/cancel[^\"]*)\"").find(page)!!.groupValues[1].replace("&amp;", "&")
            redirectOf(URL(URL(pageUrl), href), null)
        } else {
            val action = Regex("<form method=\"post\" action=\"([^\"]+)\"").find(page)!!.groupValues[1]
            val fields = Regex("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").findAll(page)
                .map { it.groupValues[1] to it.groupValues[2].replace("&amp;", "&") }.toList() + cardFields
            // Only the values are URL-encoded.
            redirectOf(URL(URL(pageUrl), action), fields.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") })
        }
        // Reporting the redirect as loaded lets the app react to the return URL as a real web view
        // would.
        client.onPageFinished(web, redirect)
        return redirect
    }

    /** The Location the stand-in answers a GET (form null) or a form POST with. */
    fun redirectOf(url: URL, form: String?): String {
        val connection = url.openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302 and its Location header stay readable.
        connection.instanceFollowRedirects = false
        if (form != null) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(form.toByteArray()) }
        }
        // Any answer other than a redirect fails the test here.
        assertEquals(302, connection.responseCode)
        return connection.getHeaderField("Location")
    }
}
