package ie.evmeto

import android.view.View
import com.tmi.selfcare.R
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
                AppTestSupport.answerConsent(activity, answer)
                // With nobody signed in, either answer to the banner lands on login.
                assertEquals(R.id.loginFragment, AppTestSupport.navController(activity).currentDestination?.id)
                // The login screen hides the bottom navigation.
                assertFalse(activity.findViewById<View>(R.id.bottomNavigation).isShown)
                // The number comes first; continue shows the password, "keep me signed in" and log in.
                AppTestSupport.continueWithNumber(activity, "087 123 4567")
                // These are checked only after continue, because the password step is where they
                // show.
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
