package ie.evmeto

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.tmi.selfcare.R
import ie.evmeto.AppTestSupport.findByText
import ie.evmeto.AppTestSupport.shownDialog
import ie.evmeto.AppTestSupport.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A first start with nobody signed in: the consent banner, then the intro routes to the login screen. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun tearDown() {
        AppTestSupport.resetApp()
    }

    private fun startAndAnswerConsent(answer: String) {
        AppTestSupport.launchApp().use { scenario ->
            scenario.onActivity { activity ->
                waitUntil { shownDialog() != null }
                findByText(shownDialog()!!.window!!.decorView, answer)!!.performClick()
                waitUntil { activity.findViewById<View>(R.id.layoutLoginPhone)?.isShown == true }

                val navHost = activity.supportFragmentManager.findFragmentById(R.id.mainNavigationFragment) as NavHostFragment
                assertEquals(R.id.loginFragment, navHost.navController.currentDestination?.id)
                assertFalse(activity.findViewById<View>(R.id.bottomNavigation).isShown)
                // The number comes first; continue shows the password, "keep me signed in" and log in.
                AppTestSupport.continueWithNumber(activity, "087 123 4567")
                for (id in listOf(R.id.layoutLoginPhone, R.id.layoutLoginPassword, R.id.checkLoginRememberMe, R.id.btnLogin)) {
                    assertTrue(activity.findViewById<View>(id).isShown)
                }
            }
        }
    }

    @Test
    fun acceptingConsentLeadsToLogin() = startAndAnswerConsent("Accept all")

    @Test
    fun rejectingConsentLeadsToLogin() = startAndAnswerConsent("Reject all")
}
