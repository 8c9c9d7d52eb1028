/*
 * Holds the edit screen's state. It loads account details from AccountRepository into
 * personalDetails and addressForm, and feeds the form and progress flag into
 * PersonalDetailsEditState. Saving reads the form back and needs personalDetails to have been
 * filled first, because the msisdn comes from it. The result reaches the fragment through three
 * single-shot events.
 */
package ie.evmeto.personaldetails.edit

import androidx.lifecycle.MutableLiveData
import ie.evmeto.api.model.parseErrorResponse
import ie.evmeto.extension.toLocalNumber
import ie.evmeto.personaldetails.model.AddressModel
import ie.evmeto.personaldetails.model.PersonalDetailsData
import ie.evmeto.repository.AccountRepository
import ie.evmeto.view.ErrorType
import ie.evmeto.view.GenericErrorState
import ie.evmeto.view.MaidenNameErrorState
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.viewmodel.BaseViewModel

class PersonalDetailsEditVM(
    private val accountRepository: AccountRepository
) : BaseViewModel() {

    /**
     * This is set only inside the stream callback, so later emissions from an existing
     * subscription still overwrite the form; the flag only blocks new subscriptions.
     */
    private var dataLoaded = false
    val personalDetails = MutableLiveData<AddressModel>()
    /**
     * Starts as false so both the validation and the guard in onSaveClicked read "not saving".
     */
    val progress = MutableLiveData<Boolean>().apply { value = false }
    val addressForm = PersonalDetailsData()
    val validation = PersonalDetailsEditState(
        addressForm,
        progress
    )

    val successEvent = SingleLiveEvent<Unit?>()
    val errorEvent = SingleLiveEvent<ErrorType>()
    val maidenNameErrorEvent = SingleLiveEvent<Unit?>()

    fun loadPersonalDetails() {
        if (dataLoaded) // Ensure we don't override new changes
        { return }
        accountRepository.getExtendedDetailsStream()
                .subscribeStream({ entity ->
                    dataLoaded = true
                    // For example, firstName "A" and lastName "B" give first = "A B"; second keeps
                    // the raw msisdn, which is converted with toLocalNumber only at save time.
                    AddressModel(
                            first = entity.firstName + " " + entity.lastName,
                            second = entity.msisdn
                    ).let {
                        personalDetails.value = it
                        // The arguments are positional, so their order must follow the parameters
                        // of PersonalDetailsData.updateAll.
                        addressForm.updateAll(
                                entity.streetName,
                                entity.streetNumber,
                                entity.address2,
                                entity.city,
                                entity.county,
                                entity.postCode,
                                entity.email)
                    }
                }, ErrorLogger)
    }

    fun setCounty(county: String) {
        addressForm.county.value = county
    }

    fun onSaveClicked() {
        // Progress is true from subscription until an error, so taps during a running request are
        // ignored.
        if (progress.value == true) {
            return
        }
        submitPersonalDetails()
    }


    private fun submitPersonalDetails() {
        // This throws IllegalArgumentException if no details have loaded yet or toLocalNumber
        // yields null.
        val msisdn = requireNotNull(personalDetails.value?.second?.toLocalNumber())

        addressForm.run {
            // Maiden name, street name and county must be non-null or requireNotNull throws before
            // any request; the other fields may be null.
            accountRepository.savePersonalDetails(
                    msisdn = msisdn,
                    securityQuestionAnswer = requireNotNull(addressForm.maidenName.value),
                    streetName = requireNotNull(addressForm.streetName.value),
                    houseNumber = addressForm.streetNumber.value,
                    houseName = addressForm.address.value,
                    city = addressForm.city.value,
                    county = requireNotNull(addressForm.county.value),
                    eircode = addressForm.email.value
                )
        }
        .doOnSubscribe { progress.postValue(true) }
        .doOnError { progress.postValue(false) }
        .subscribeCompletable(
            ::onSuccess,
            ::onEditFailure
        )
    }

    private fun onSuccess() {
        successEvent.call()
    }

    /**
     * A missing or empty errorMessage always gives GenericErrorState. Otherwise, code 303 raises
     * the maiden-name field error and 304 emits MaidenNameErrorState, so a response with code 303
     * and message "x" marks the field. Any other code emits nothing.
     */
    private fun onEditFailure(throwable: Throwable) {
        val errorResponse = throwable.parseErrorResponse()

        if (errorResponse?.errorMessage.isNullOrEmpty()) {
            errorEvent.value = GenericErrorState
        } else {
            when (errorResponse?.errorCode?.toInt()) {
                REQUEST_ERROR_OCS_VALIDATION -> {
                    maidenNameErrorEvent.call()
                }
                REQUEST_ERROR_VALIDATION ->
                    errorEvent.value = MaidenNameErrorState
            }
        }
    }

    /**
     * Load failures only print a stack trace; no event reaches the screen.
     */
    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) = throwable.printStackTrace()
    }

    companion object {
        private const val REQUEST_ERROR_OCS_VALIDATION = 303
        private const val REQUEST_ERROR_VALIDATION = 304
    }
}
