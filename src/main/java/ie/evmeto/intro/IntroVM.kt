/*
 * Decides where the intro screen goes next by asking the authentication manager whether the user
 * should stay logged in.
 */
package ie.evmeto.intro

import ie.evmeto.login.AuthenticationManager
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.viewmodel.BaseViewModel

class IntroVM(private val authenticationManager: AuthenticationManager) : BaseViewModel() {

    val balancesEvent = SingleLiveEvent<Unit>()
    val loginEvent = SingleLiveEvent<Unit>()

    /**
     * True fires balancesEvent. False or any error fires loginEvent, so every outcome leads to
     * navigation.
     */
    fun checkAuthentication() {
        subscribe(authenticationManager.getShouldStayLoggedIn(),
                onSuccess = { isAuth ->
                    if (isAuth) balancesEvent.call()
                    else loginEvent.call()
                },
                onError = { loginEvent.call() }
        )
    }
}
