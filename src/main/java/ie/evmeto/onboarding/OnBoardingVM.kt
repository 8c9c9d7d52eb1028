/*
 * Drives onboarding for one msisdn. setup stores the button labels, loads the user's onboarding
 * record and posts one of two four-page lists depending on account billing. The page listener
 * switches the button label on the last page. completeOnboarding reads that label to either
 * advance a page or save stay-logged-in and go to balances. setup must run before the listener or
 * completeOnboarding reach the lateinit fields.
 */
package ie.evmeto.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager
import ie.evmeto.login.AuthenticationManager
import io.reactivex.rxjava3.core.Single
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.viewmodel.BaseViewModel

class OnBoardingVM(private val authenticationManager: AuthenticationManager) :
    BaseViewModel() {

    private lateinit var msisdn: String
    private lateinit var nextBtnText: String
    private lateinit var lastBtnText: String

    private val defaultPages: List<OnBoardingPage> by lazy {
        listOf(
            OnBoardingPage.BILL_PAYMENT, OnBoardingPage.BALANCES_CHECK, OnBoardingPage.MY_USAGE,
            OnBoardingPage.ADDONS
        )
    }

    private val alternatePages: List<OnBoardingPage> by lazy {
        listOf(
            OnBoardingPage.TOP_UP, OnBoardingPage.BALANCES_TRACK, OnBoardingPage.MY_USAGE,
            OnBoardingPage.ADDONS
        )
    }

    internal val boardingScreens = MutableLiveData<List<OnBoardingPage>>()
    val buttonText = MutableLiveData<String>()
    internal val nextPageEvent = SingleLiveEvent<Unit>()
    internal val navigateToBalancesEvent = SingleLiveEvent<Unit>()

    val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageSelected(position: Int) {
            buttonText.postValue(if (position.isLastPage) lastBtnText else nextBtnText)
        }

        // With four pages, position 3 is last; until a list arrives, no position counts as last.
        private val Int.isLastPage
            get() = boardingScreens.value?.let { it.size - 1 == this } ?: false
    }

    // Account-billing users get the bill payment pages, the others the top-up pages
    private fun choosePages(accountBilling: Boolean) =
        if (accountBilling) defaultPages else alternatePages

    private fun loadBoardingScreens(
        msisdn: String,
    ): Single<List<OnBoardingPage>> =
        authenticationManager
            .getOnBoardingFlow(msisdn).toSingle()
            .map { userForOnBoarding ->
                choosePages(userForOnBoarding.accountBilling)
            }

    /**
     * Last-page state is read from the label that onPageSelected posts; with no label yet this
     * returns false.
     */
    fun isOnLastPage() = buttonText.value?.let { it == lastBtnText } ?: false

    fun completeOnboarding() {
        if (isOnLastPage()) {
            // Balances navigation is triggered from the callback passed along with the
            // stay-logged-in save.
            executeAction(authenticationManager.setStayLoggedIn(msisdn, true)) {
                navigateToBalancesEvent.call()
            }
        } else {
            nextPageEvent.call()
        }
    }

    fun setup(
        msisdn: String,
        nextBtnTextRes: String,
        lastBtnTextRes: String
    ) {
        this.msisdn = msisdn
        nextBtnText = nextBtnTextRes
        lastBtnText = lastBtnTextRes
        buttonText.postValue(nextBtnTextRes)
        // On failure the error is only printed and no page list is posted.
        executeRequest(loadBoardingScreens(msisdn), {
            boardingScreens.postValue(it)
        }, {
            it.printStackTrace()
        })
    }
}
