/*
 * Shared state for registration steps. Each inputText value is passed through the abstract
 * validate into validationResult, and ValidationProgressLiveData merges that result with
 * progressVisible into one Boolean. postError hides progress before posting the throwable to
 * errors.
 */
package ie.evmeto.register.introduction.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import ie.evmeto.register.introduction.model.ValidationProgressLiveData
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.util.ValidationResult
import one.adastra.base.viewmodel.BaseViewModel

abstract class BaseRegistrationVM : BaseViewModel() {

    val inputText = MutableLiveData<String>()

    val progressVisible = MutableLiveData<Boolean>()

    abstract fun validate(text: String) : ValidationResult

    abstract fun submit() : Unit

    /**
     * Runs validate on each new inputText value; with no observer attached, nothing is
     * validated.
     */
    val validationResult: LiveData<ValidationResult> = inputText.map(::validate)

    open val resultMediator = ValidationProgressLiveData(validationResult,
        progressVisible
    )

    val errors = SingleLiveEvent<Throwable>()

    fun hideProgress() {
        // postValue may be called off the main thread, and observers get the value later; several
        // quick posts can collapse into the last one.
        progressVisible.postValue(false)
    }

    fun showProgress() {
        progressVisible.postValue(true)
    }

    fun postError(t: Throwable) {
        hideProgress()
        errors.postValue(t)
    }
}
