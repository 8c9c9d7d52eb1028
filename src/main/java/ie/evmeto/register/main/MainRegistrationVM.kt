/*
 * Holds the registration form state: the attached RegistrationForm, the registration params, the
 * item list to render and one-shot UI events. attachForm must run before the other methods because
 * they read the lateinit formCollection. The form's validation result switches the button's
 * enabled state. Birthdate and county choices are written into the form's select and picker items,
 * and onNextClicked emits a built request.
 */
package ie.evmeto.register.main

import androidx.lifecycle.MutableLiveData
import ie.evmeto.register.main.dialog.birthdate.model.BirthdateValue
import ie.evmeto.register.main.model.ListItem
import ie.evmeto.register.main.model.RegistrationRequest
import ie.evmeto.register.main.model.SpanCheckItem
import ie.evmeto.view.ScrollTarget
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.util.DateUtils
import one.adastra.base.viewmodel.BaseViewModel

class MainRegistrationVM : BaseViewModel() {
    val itemsLiveData = MutableLiveData<List<ListItem>>()
    val birthdateLiveData = MutableLiveData(BirthdateValue())
    val scrollEvents = SingleLiveEvent<ScrollTarget>()
    val dialogEvents = SingleLiveEvent<Unit>()
    val submitEvents = SingleLiveEvent<RegistrationRequest>()
    lateinit var formCollection: RegistrationForm
    lateinit var registrationParams: RegistrationParams

    fun attachForm(formCollection: RegistrationForm) {
        formCollection.validationSuccessCallback = ::validationSuccessCallback
        this.formCollection = formCollection
        // postValue delivers the list on the main thread later, not at once.
        itemsLiveData.postValue(formCollection.getFormElements())
    }

    fun onBirthdateSelected(selectedBirthdate: BirthdateValue) {
        birthdateLiveData.value = selectedBirthdate
        // Written as dd/MM/yyyy, so 5 March 1990 becomes "05/03/1990"; nothing is written if the
        // form has no select item.
        formCollection.findSelectItem()?.input?.set(
            DateUtils.formatWithPattern(selectedBirthdate.toCalendar(), "dd/MM/yyyy")
        )
    }

    fun onCountySelected(selectedCounty: String) {
        // Nothing happens if the form has no picker item.
        formCollection.findPickerItem()?.input?.set(selectedCounty)
    }

    private fun validationSuccessCallback(valid: Boolean) {
        formCollection.buttonItem.enabled.set(valid)
    }

    fun onNextClicked() {
        // Uncheck and revalidate the first element of view type 1 before submitting
        val defaultCheck = formCollection.getFormElements().firstOrNull {
            it.viewType == 1
        } as? SpanCheckItem
        defaultCheck?.checked = false
        defaultCheck?.validate()

        // The request uses the current form values and the auth result from the navigation params.
        submitEvents.value =
            formCollection.buildRegistrationRequest(registrationParams.authResult)
    }
}
