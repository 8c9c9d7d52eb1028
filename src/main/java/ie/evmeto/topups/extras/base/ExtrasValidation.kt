/*
 * Turns the phone and voucher inputs into validation results and combines them into one submit
 * flag. Each input is mapped through its own validator whenever its value changes, and canSubmit
 * is built from both results.
 */
package ie.evmeto.topups.extras.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import one.adastra.base.util.RequiredFieldValidator
import one.adastra.base.util.StatefulPhoneValidator
import one.adastra.base.util.ValidationLiveData
import one.adastra.base.util.ValidationResult
import one.adastra.base.util.validateWith

class ExtrasValidation(
        phoneLiveData: MutableLiveData<String>,
        voucherLiveData: MutableLiveData<String>
) {
    /**
     * The phone result stays private, and only the voucher result is exposed for display.
     */
    private val phoneValidation: LiveData<ValidationResult> = phoneLiveData.map(::validatePhone)
    val voucherValidation: LiveData<ValidationResult> = voucherLiveData.map(::validateVoucher)
    val canSubmit: LiveData<Boolean> = ValidationLiveData(listOf(phoneValidation, voucherValidation))
            .map { it }

    /**
     * A new StatefulPhoneValidator is created on every call, so no validator instance is shared
     * between values.
     */
    private fun validatePhone(value: String?) = validateWith(value, StatefulPhoneValidator())
    private fun validateVoucher(value: String?) = validateWith(value, RequiredFieldValidator)
}
