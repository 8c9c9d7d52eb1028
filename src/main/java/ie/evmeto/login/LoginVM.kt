/*
 * Drives the login screen through LiveData state and one-shot navigation events. The form is shown
 * in two steps: the number first, then the password after continue is pressed. onLoginClicked
 * passes the form values to loginUser, keeps the returned onboarding record and picks the next
 * screen from it. observeUserData prefills the number from stored user data. It also signals that
 * the session is ready when a reset-password action is present.
 */
package ie.evmeto.login

import android.util.Log
import androidx.lifecycle.MutableLiveData
import ie.evmeto.cache.entities.UserDataEntity
import ie.evmeto.extension.removeWhitespace
import ie.evmeto.login.model.LoginFormModel
import ie.evmeto.login.model.LoginStateModel
import ie.evmeto.onboarding.UserForOnBoarding
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.util.letBoth
import one.adastra.base.viewmodel.BaseViewModel

class LoginVM(private val authenticationManager: AuthenticationManager) : BaseViewModel() {

	/**
	 * Set only in the login success callback; calling routeAfterLogin before that throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var userForOnBoarding: UserForOnBoarding

	val passwordVisible = MutableLiveData<Boolean>()
	val errorShown = MutableLiveData<Boolean>()
	val sessionReadyEvent = SingleLiveEvent<Boolean>()
	val keepSignedLiveData = MutableLiveData(false)
	val navigateRegisterEvent = SingleLiveEvent<Unit>()
	val navigateForgotPasswordEvent = SingleLiveEvent<Unit>()
	val navigateOnboardingEvent = SingleLiveEvent<Unit>()
	val msisdnEvent = SingleLiveEvent<String>()
	val navigateFullRegistrationEvent = SingleLiveEvent<Unit>()
	val navigateSelfcareEvent = SingleLiveEvent<Unit>()
	val helpEvent = SingleLiveEvent<Unit>()
	/**
	 * The password part of the form is shown once the number has been confirmed with continue.
	 */
	val credentialsVisible = MutableLiveData(false)
	/**
	 * Starts false, and the same instance is shared with loginFormState, so both see every loading
	 * change.
	 */
	val loading = MutableLiveData<Boolean>().apply { value = false }
	val loginModel = LoginFormModel()
	val loginFormState = LoginStateModel(loginModel, loading)

	fun routeAfterLogin() {
		// Users who have seen onboarding get the onboarding event. Everyone else gets their msisdn
		// posted for the screen to route on.
		if (userForOnBoarding.hasAlreadySeenOnboarding) {
			navigateOnboardingEvent.call()
		} else {
			msisdnEvent.postValue(userForOnBoarding.msisdn)
		}
	}

	fun observeUserData() {
		observeAndValidate(
			authenticationManager.getUserDataFlow(),
			::userDataReceived,
			::userDataError
		)

		// Any emitted reset-password action posts sessionReadyEvent true; errors are only printed.
		observeAndValidate(
			authenticationManager.getUserTmpFlow(),
			{
				sessionReadyEvent.postValue(true)
			},
			{ it.printStackTrace() }
		)
	}

	fun onFullRegistrationClick() {
		navigateFullRegistrationEvent.call()
	}

	fun onLoginClicked() {
		letBoth(loginModel.getPhoneNumber().value, loginModel.getPassword().value) { number, pass ->
			loading.postValue(true)
			errorShown.postValue(false)
			// doOnEvent clears loading on both success and error, before either callback below
			// runs.
			subscribeSingle(
				authenticationManager.loginUser(
					number.removeWhitespace(),
					pass,
					requireNotNull(keepSignedLiveData.value)
				).doOnEvent { _, _ ->
					loading.postValue(false)
				},
				{
					// Stored before routing, because routeAfterLogin reads this field.
					userForOnBoarding = it
					loginModel.clear()
					// Users who stay signed in go straight to selfcare
					if (requireNotNull(keepSignedLiveData.value)) {
						navigateSelfcareEvent.call()
					} else {
						routeAfterLogin()
					}
				},
				{ showError(it) }
			)
		}
	}

	fun onRegisterClick() {
		navigateRegisterEvent.call()
	}

	fun onForgotPasswordClick() {
		navigateForgotPasswordEvent.call()
	}

	fun onHelpClicked() {
		helpEvent.call()
	}

	fun onContinueClicked() {
		credentialsVisible.value = true
	}

	fun togglePasswordVisibility() {
		// A null value counts as false, so the first toggle shows the password.
		passwordVisible.postValue(!(passwordVisible.value ?: false))
	}

	private fun showError(t: Throwable) {
		t.printStackTrace()
		errorShown.postValue(true)
	}

	fun hideError() {
		errorShown.postValue(false)
	}

	private fun userDataError(t: Throwable) {
		t.printStackTrace()
	}

	private fun userDataReceived(userData: UserDataEntity) {
		Log.d("User data", "User data is here")
		// postValue lets this run from the stream's background thread.
		loginModel.getPhoneNumber().postValue(userData.msisdn)
	}

}
