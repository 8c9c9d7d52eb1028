package ie.evmeto.register.introduction.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import ie.evmeto.register.introduction.model.ValidationProgressLiveData
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.util.ValidationResult
import one.adastra.base.viewmodel.BaseViewModel

abstract class BaseRegistrationVM : BaseViewModel() {

    val inputText = MutableLiveData<String>()

    val progressVisible = MutableLiveData<Boolean>()

    abstract fun validationFunction(text: String) : ValidationResult

    abstract fun submit() : Unit

    /**
     * Runs validationFunction on each new inputText value; with no observer attached, nothing is
     * validated.
     */
    val validationResult: LiveData<ValidationResult> = Transformations.map(inputText, ::validationFunction)

    /**
     * Open so subclasses can combine other sources into the button state.
     */
    open val resultMediator = ValidationProgressLiveData(validationResult,
        progressVisible
    )

    val errors = SingleLiveEvent<Throwable>()

    fun hideProgress() {
        progressVisible.postValue(false)
    }

    fun showProgress() {
        progressVisible.postValue(true)
    }

    /**
     * Progress is hidden first so a failed request does not leave the spinner showing.
     */
    fun postError(t: Throwable) {
        hideProgress()
        errors.postValue(t)
    }
}
