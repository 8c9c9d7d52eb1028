/*
 * Merges a validation result and a progress flag into one Boolean that is true only when the
 * latest result is Valid and progress is hidden. Each source's latest value is cached, and every
 * change recomputes the flag under a shared lock.
 */
package ie.evmeto.register.introduction.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import one.adastra.base.util.Valid
import one.adastra.base.util.ValidationResult

class ValidationProgressLiveData(validationResultLiveData: LiveData<ValidationResult>,
                                 progressVisibleLiveData: LiveData<Boolean>)
    : MediatorLiveData<Boolean>()
{

    private var validationResult: ValidationResult? = null
    /**
     * Starts false, so a Valid result makes the output true even before progress emits anything.
     */
    private var progressVisible: Boolean = false

    private val lock = Any()

    init {
        addSource(validationResultLiveData) {
            synchronized(lock) {
                validationResult = it
                this.update()
            }
        }
        addSource(progressVisibleLiveData) {
            synchronized(lock) {
                progressVisible = it
                this.update()
            }
        }
    }

    // True only while the input is valid and no progress is shown
    private fun update() {
        // A null result, before validation has emitted, is not Valid, so the output stays false.
        this.value = !progressVisible && validationResult is Valid
    }
}
