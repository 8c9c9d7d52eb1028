/*
 * Holds the form state for a top-up with a code and runs its submission. The phone number comes
 * from the repository at construction, and the voucher input is set from outside. Both inputs feed
 * ExtrasValidation. submit() shows loading, fires submitEvent, then runs the subclass's
 * submitTopUp followed by a cache clear. On completion or error it returns to content state and
 * emits true or false on progressEvent.
 */
package ie.evmeto.topups.extras.base

import androidx.lifecycle.MutableLiveData
import ie.evmeto.extension.removeWhitespace
import ie.evmeto.repository.AccountRepository
import ie.evmeto.repository.TopUpRepository
import ie.evmeto.view.ContentState
import ie.evmeto.view.LoadingState
import ie.evmeto.view.UiState
import io.reactivex.rxjava3.core.Completable
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.util.letBoth
import one.adastra.base.viewmodel.BaseViewModel

abstract class BaseExtrasVM(
        topUpsRepository: TopUpRepository,
        private val accountRepository: AccountRepository
) : BaseViewModel() {

    private val phoneNumberInput = MutableLiveData<String>()
    val voucherNumberInput = MutableLiveData<String>()
    val uiState = MutableLiveData<UiState>()
    /**
     * The validation uses the same LiveData instances, so every change to either input re-runs its
     * check.
     */
    val validation = ExtrasValidation(phoneNumberInput, voucherNumberInput)

    val progressEvent = SingleLiveEvent<Boolean>()
    val submitEvent = SingleLiveEvent<Unit>()

    init {
        // The phone number is filled from the repository's MSISDN source rather than typed by the
        // user.
        subscribeValue(topUpsRepository.getUserMsisdn(), phoneNumberInput::setValue)
    }

    abstract fun submitTopUp(phoneNumber: String, voucherNumber: String): Completable

    fun submit() {
        uiState.value = LoadingState
        submitEvent.call()

        // Submits only when both the phone number and the voucher number are set
        letBoth(
                phoneNumberInput.value,
                voucherNumberInput.value
        ) { phoneNumber, voucherNumber ->
            val actionCompletable = submitTopUp(phoneNumber.removeWhitespace(), voucherNumber)
                    .andThen(accountRepository.clearLocalCache())

            subscribeSubmit(actionCompletable, this::onSubmitSuccess, this::onSubmitFail)
        }
    }

    private fun onSubmitSuccess() {
        uiState.value = ContentState
        progressEvent.value = true
    }

    /**
     * The error is not inspected, so every failure produces the same false result.
     */
    private fun onSubmitFail(error: Throwable) {
        uiState.value = ContentState
        progressEvent.value = false
    }
}
