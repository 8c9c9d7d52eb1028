package ie.evmeto

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ActivityScenario
import com.tmi.selfcare.R
import ie.evmeto.AppTestSupport.findByText
import ie.evmeto.AppTestSupport.navController
import ie.evmeto.AppTestSupport.server
import ie.evmeto.AppTestSupport.texts
import ie.evmeto.AppTestSupport.waitUntil
import ie.evmeto.main.MainActivity
import ie.evmeto.persistence.dao.PersistenceDao
import ie.evmeto.remoteconfig.forceupdate.SoftUpdateEntity
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import java.time.Duration
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app-wide jobs MainActivity and MainVM run: remote-config update prompts, session expiry, push. */
@RunWith(RobolectricTestRunner::class)
class AppWideTest {

    @After
    fun tearDown() {
        AppTestSupport.resetApp()
    }

    /**
     * A hook for launchApp that sets the server's "update" remote-config value to the given JSON.
     */
    private fun update(json: String): (stubserver.StubServer) -> Unit = { it.setRemoteConfigValue("update", json) }

    /** The shown dialog whose texts include [text], once the app shows it. */
    private fun waitForDialogWith(text: String) =
        waitUntil { ShadowDialog.getShownDialogs().any { it.isShowing && text in texts(it.window!!.decorView) } }
            .let { ShadowDialog.getShownDialogs().last { it.isShowing && text in texts(it.window!!.decorView) } }

    @Test
    fun forceUpdateCannotBeDismissedAndSendsTheUserToTheStore() {
        val force = """{"type":"FORCE","message":"This version is no longer supported","positiveButton":"Update now"}"""
        AppTestSupport.launchApp(update(force)).use { scenario ->
            scenario.onActivity { activity ->
                val dialog = waitForDialogWith("This version is no longer supported")
                // A FORCE prompt must not be cancelable, so the back press below has to leave it
                // showing.
                assertFalse(shadowOf(dialog).isCancelable)
                dialog.onBackPressed()
                assertTrue(dialog.isShowing)

                findByText(dialog.window!!.decorView, "Update now")!!.performClick()
                // Waiting for the activity to finish first means the store intent has already been
                // recorded when it is read below.
                waitUntil { activity.isFinishing }
                val store = shadowOf(activity).nextStartedActivity
                assertEquals(Intent.ACTION_VIEW, store.action)
                // The store link is built from the application id com.tmi.selfcare.
                assertEquals("https://play.google.com/store/apps/details?id=com.tmi.selfcare", store.dataString)
            }
        }
        // The button cleared the fetch session: the next start fetches the config at once instead of reusing
        // the FORCE message for 12 hours, so the operator's newer message is what the user sees.
        server.setRemoteConfigValue("update", """{"type":"SOFT","message":"A new version is available","positiveButton":"Update","negativeButton":"Later"}""")
        // A plain relaunch: the SOFT value set just above is the config this start has to fetch.
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForDialogWith("A new version is available")
            // The FORCE prompt from the first launch must not come back beside the SOFT one.
            assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && "Update now" in texts(it.window!!.decorView) })
        }
    }

    @Test
    fun softUpdateCanBeDismissedAndReturnsOnlyAfterItsInterval() {
        val soft = """{"type":"SOFT","message":"A new version is available","positiveButton":"Update","negativeButton":"Later","showAgainInMinutes":60}"""
        // Taken before launch, so showAgain minus shownAt is at least the full interval. The upper
        // bound allows one minute for the launch and tap: 60 × 60_000 = 3_600_000 ms, accepted up
        // to 3_660_000 ms.
        val shownAt = System.currentTimeMillis()
        AppTestSupport.launchApp(update(soft)).use {
            val dialog = waitForDialogWith("A new version is available")
            assertTrue(shadowOf(dialog).isCancelable)
            findByText(dialog.window!!.decorView, "Later")!!.performClick()
            waitUntil { !dialog.isShowing }
        }
        // Shown again no earlier than 60 minutes on.
        val dao = GlobalContext.get().get<PersistenceDao>()
        // The stored entity and its showAgain must both exist once "Later" is tapped, or the !!
        // fails the test.
        val showAgain = runBlocking { dao.getSoftUpdateApp() }!!.showAgain!!.time
        assertTrue(showAgain - shownAt in 60 * 60_000L..60 * 60_000L + 60_000L)
        ActivityScenario.launch(MainActivity::class.java).use {
            // An absence cannot be waited for, so the app gets a fixed two seconds to show
            // anything it would.
            idleFor(2_000)
            assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && "A new version is available" in texts(it.window!!.decorView) })
        }
        // Once the interval has passed, the next start shows it again.
        runBlocking { dao.insertSoftUpdateApp(SoftUpdateEntity(showAgain = Date(System.currentTimeMillis() - 1_000), interval = 60)) }
        // showAgain now lies one second in the past, so this start is past the interval.
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForDialogWith("A new version is available")
        }
    }

    @Test
    fun aCallAnswered401ClearsTheSessionAndReturnsToLogin() {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                AppTestSupport.answerConsent(activity)
                // keepSignedIn = true stores the user, so the final check shows the 401 is what
                // removed it.
                AppTestSupport.logIn(activity, "087 123 4567", "Password1", keepSignedIn = true)
                // Through the onboarding pages and past the PIN offer to the balances.
                waitUntil {
                    val root = activity.window.decorView
                    (findByText(root, "Next") ?: findByText(root, "Get started") ?: findByText(root, "Not now"))?.performClick()
                    // Each pass taps whichever onboarding or PIN-offer button is present, until
                    // the balances screen is current.
                    navController(activity).currentDestination?.id == R.id.balancesFragment
                }
                // The balances load from the server, hence the longer 30 s limit.
                waitUntil(30_000) { "Main balance" in texts(activity.window.decorView) }
                // The screen transitions end (the paused looper's clock only moves when told to).
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

                // The password is changed elsewhere: the next call with the stored one is answered 401.
                server.account("353871234567").password = "Changed2024"
                // Opening the add-ons tab makes an authenticated call, and that call is the one
                // answered 401.
                activity.findViewById<View>(R.id.bottomNavigationAddOnsFragment).performClick()
                waitUntil { navController(activity).currentDestination?.id == R.id.loginFragment }
                // drop(1) skips the back stack's first entry, the graph itself. Login must sit
                // directly on intro, with balances gone.
                assertEquals(listOf(R.id.introFragment, R.id.loginFragment),
                    navController(activity).currentBackStack.value.map { it.destination.id }.drop(1))
                assertFalse(activity.findViewById<View>(R.id.bottomNavigation).isShown)
                // The stored user (session) is gone, so a new start does not skip the login either.
                val dao = GlobalContext.get().get<PersistenceDao>()
                // Read off the main thread on an IO scheduler. listOfNotNull turns a null user
                // into an empty list.
                assertTrue(Single.fromCallable { listOfNotNull(dao.getUser()) }.subscribeOn(Schedulers.io()).blockingGet().isEmpty())
            }
        }
    }

    /** Lets the app's background work run for [ms] with nothing to wait for. */
    private fun idleFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        // Polls through waitUntil until the wall clock passes the deadline.
        waitUntil { System.currentTimeMillis() >= end }
    }
}
