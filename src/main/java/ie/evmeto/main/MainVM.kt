/*
 * Drives the main screen's session and update prompts. init subscribes to account and redirection
 * streams: it feeds loggedIn, and when a redirect is pending it completes a user fetch before
 * firing redirectEvent. checkUpdates loads remote config off the main thread, then
 * onRemoteConfigLoaded parses the "update" entry and posts it. Stream errors go to logAndResume.
 */
package ie.evmeto.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import ie.evmeto.login.AuthenticationManager
import ie.evmeto.persistence.PreferenceStore
import ie.evmeto.remoteconfig.RemoteConfigManager
import ie.evmeto.remoteconfig.forceupdate.UpdateMessage
import ie.evmeto.repository.AccountRepository
import ie.evmeto.repository.RedirectionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.viewmodel.BaseViewModel

class MainVM(
    redirectionRepository: RedirectionRepository,
    private val accountRepository: AccountRepository,
    private val authenticationManager: AuthenticationManager,
    private val sharedPrefs: PreferenceStore,
    private val remoteConfig: RemoteConfigManager,
) : BaseViewModel() {
    val loggedIn = MutableLiveData<Boolean>()
    val redirectEvent = SingleLiveEvent<Unit>()
    val forceUpdateEvent = SingleLiveEvent<UpdateMessage>()
    val softUpdateEvent = SingleLiveEvent<Unit>()

    init {
        subscribe(accountRepository.getRateAppSubmittedFlow(), { loggedIn.value = it }, ::logAndResume)
        subscribe(redirectionRepository.isRedirectPending(), {
            // Only a true pending value starts the user fetch, and redirectEvent fires after that
            // completable completes.
            if (it) subscribeCompletable(accountRepository.getAllUserCompletable(), { redirectEvent.call() }, ::logAndResume)
        }, ::logAndResume)
    }

    fun checkUpdates() {
        // type is null until an UpdateMessage has been posted, so the first call fetches remote
        // config; a held SOFT message makes later calls do nothing.
        val type = forceUpdateEvent.value?.type
        if (type == null) {
            viewModelScope.launch(Dispatchers.IO) { remoteConfig.initAndGetData(::onRemoteConfigLoaded) }
        } else if (type == UpdateMessage.UpdateType.FORCE) {
            // Re-emit the pending force update so it is shown again
            forceUpdateEvent.postValue(forceUpdateEvent.value)
        }
    }

    private fun onRemoteConfigLoaded() {
        val json = remoteConfig.getValue("update").asString()
        // The "update" value is read as JSON whose type and showAgainInMinutes fields drive the
        // branch below.
        val message = Gson().fromJson(json, UpdateMessage::class.java)
        when (message.type) {
            UpdateMessage.UpdateType.FORCE -> forceUpdateEvent.postValue(message)
            UpdateMessage.UpdateType.SOFT -> viewModelScope.launch(Dispatchers.IO) {
                // A soft message is posted only when the repository allows it for
                // showAgainInMinutes; postValue is needed because this runs on an IO thread.
                if (accountRepository.getSoftUpdateVisibility(message.showAgainInMinutes)) forceUpdateEvent.postValue(
                    message
                )
            }
            else -> {}
        }
    }

    fun resetSoftUpdateDialog() {
        // The launch stays in viewModelScope, so the reset is cancelled with the view model.
        viewModelScope.launch { withContext(Dispatchers.IO) { accountRepository.resetSoftUpdateEntity() } }
    }

    fun clearSession() {
        sharedPrefs.markForceFetch()
    }

    fun checkSoftUpdate() {
        // With no stored user nobody is logged in, so the lookup's empty-result error reads as false.
        subscribeTo(authenticationManager.getShouldStayLoggedIn().onErrorReturnItem(false), {
            // The prompt needs both a true stay-logged-in result and a non-empty stored PIN.
            if (it && sharedPrefs.getUserPin().isNotEmpty()) softUpdateEvent.call()
        })
    }
    companion object {
        /**
         * Only records the throwable, so errors from both init subscriptions never reach the UI.
         */
        private fun logAndResume(it: Throwable) = Firebase.crashlytics.recordException(it)
    }
}
