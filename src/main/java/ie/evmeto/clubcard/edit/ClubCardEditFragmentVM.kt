/*
 * Holds the entered card number, checks it and adds it through ClubCardRepository. Two streams,
 * the validation result and the submitting flag, combine into the submit button's enabled state.
 * The outcome reaches the fragment only through the two events: a back-navigation on success, or
 * an ErrorMessage built from the thrown error.
 */
package ie.evmeto.clubcard.edit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.google.gson.Gson
import ie.evmeto.clubcard.model.ClubCardAddErrorResponse
import ie.evmeto.repository.ClubCardRepository
import ie.evmeto.view.ErrorMessage
import ie.evmeto.view.GenericError
import ie.evmeto.view.InvalidClubcardError
import one.adastra.base.api.RetrofitException
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.util.CombinedLiveData
import one.adastra.base.util.IdCardValidator
import one.adastra.base.util.Valid
import one.adastra.base.util.ValidationResult
import one.adastra.base.util.validateWith
import one.adastra.base.viewmodel.BaseViewModel

class ClubCardEditFragmentVM(private val clubCardRepository: ClubCardRepository) : BaseViewModel() {

    val clubCardNumber = MutableLiveData<String>()
    val submitting = MutableLiveData<Boolean>()

    val clubCardNumberValidation = clubCardNumber.map(::validateClubCardNumber)
    val submitEnabled = CombinedLiveData(
            clubCardNumberValidation,
            submitting
        ).map(::computeSubmitEnabled)
    val navigateBackEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<ErrorMessage>()

    private fun validateClubCardNumber(string: String) = validateWith(string, IdCardValidator)

    /**
     * Enabled only when the number is Valid and no request is running. An unset submitting counts
     * as false, so Valid with null gives true and Valid with true gives false.
     */
    private fun computeSubmitEnabled(pair: Pair<ValidationResult?, Boolean?>) =
        pair.first == Valid && !(pair.second ?: false)

    fun onSubmitClicked() {
        // Throws if no number was ever entered. Submitting turns on at subscription and turns off
        // only on error, so after a success the button stays disabled while the screen goes back.
        clubCardRepository.addClubCard(requireNotNull(clubCardNumber.value))
            .doOnSubscribe { submitting.postValue(true) }
            .doOnError { submitting.postValue(false) }
            .execute(
                { navigateBackEvent.call() },
                { errorEvent.setValue(resolveError(it)) }
            )
    }

    private fun resolveError(ex: Throwable): ErrorMessage = ex.toErrorState()
}

private fun Throwable.toErrorState(): ErrorMessage = when (this) {
    is RetrofitException -> {
        // With no response or no body, Gson receives null and returns null, and the safe call then
        // yields GenericError.
        val errorResponse = Gson().fromJson(
            getResponse()?.errorBody()?.string(),
            ClubCardAddErrorResponse::class.java
        )
        if (errorResponse?.isInvalidClubcardType() == true) InvalidClubcardError else GenericError
    }
    else -> GenericError
}
