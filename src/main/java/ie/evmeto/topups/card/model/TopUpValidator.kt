/*
 * Turns the phone number and the top-up active flag into live validation results and one combined
 * submit flag. Each input LiveData is mapped through a private validator, and canSubmit is built
 * from both result streams by ValidationLiveData. Because map is lazy, results update only while
 * something observes them.
 */
package ie.evmeto.topups.card.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import one.adastra.base.util.NegatedBooleanValidator
import one.adastra.base.util.PhoneValidator
import one.adastra.base.util.ValidationLiveData
import one.adastra.base.util.ValidationResult
import one.adastra.base.util.validateWith

class TopUpValidator(
    phoneNumberLiveData: LiveData<String>,
    isTopUpActive: LiveData<Boolean>,
) {

    val phoneNumberResult: LiveData<ValidationResult> =
        phoneNumberLiveData.map { validatePhoneNumber(it) }

    val topUpActiveResult: LiveData<ValidationResult> =
        isTopUpActive.map { validateTopUpActive(it) }
    
    val canSubmit: LiveData<Boolean> = ValidationLiveData(
            listOf(
                phoneNumberResult,
                topUpActiveResult,
            )
        ).map { it }

    companion object {
        private fun validatePhoneNumber(number: String): ValidationResult = validateWith(number, PhoneValidator)

        /**
         * The active flag is checked with NegatedBooleanValidator rather than a plain check for
         * true.
         */
        private fun validateTopUpActive(isValidated: Boolean): ValidationResult =
            validateWith(isValidated, NegatedBooleanValidator)
    }

}
