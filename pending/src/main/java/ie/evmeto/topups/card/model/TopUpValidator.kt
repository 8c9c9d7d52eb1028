package ie.evmeto.topups.card.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import one.adastra.base.util.NegatedBooleanValidator
import one.adastra.base.util.PhoneValidator
import one.adastra.base.util.ValidationLiveData
import one.adastra.base.util.ValidationResult
import one.adastra.base.util.validateWith

/**
 * Derives per-field validation results and a combined submit flag from the phone number and top-up
 * state streams.
 */
class TopUpValidator(
    phoneNumberLiveData: LiveData<String>,
    isTopUpActive: LiveData<Boolean>,
) {

    val phoneNumberResult: LiveData<ValidationResult> =
        Transformations.map(phoneNumberLiveData) { validatePhoneNumber(it) }

    /**
     * NegatedBooleanValidator is used here, so the active flag is checked in negated form.
     */
    val topUpActiveResult: LiveData<ValidationResult> =
        Transformations.map(isTopUpActive) { validateTopUpActive(it) }
    
    /**
     * The identity map only narrows the combined ValidationLiveData to a LiveData<Boolean>.
     */
    val canSubmit: LiveData<Boolean> = Transformations.map(
        ValidationLiveData(
            listOf(
                phoneNumberResult,
                topUpActiveResult,
            )
        )
    ) { it }

    companion object {
        private fun validatePhoneNumber(number: String): ValidationResult = number.validateWith(PhoneValidator)

        private fun validateTopUpActive(isValidated: Boolean): ValidationResult =
            isValidated.validateWith(NegatedBooleanValidator)
    }

}
