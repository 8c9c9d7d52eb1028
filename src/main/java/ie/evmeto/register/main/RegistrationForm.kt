/*
 * Holds a registration screen's items, reports whether all interactive ones are valid, and builds
 * a RegistrationRequest from field values. Each item's validation callback re-checks the whole
 * form and reports through validationSuccessCallback, which must be set before any item validates.
 */
package ie.evmeto.register.main

import ie.evmeto.login.AuthenticationManager.AuthenticationResult
import ie.evmeto.register.main.model.AbstractFieldInput
import ie.evmeto.register.main.model.AbstractInput
import ie.evmeto.register.main.model.FormField
import ie.evmeto.register.main.model.ListItem
import ie.evmeto.register.main.model.RegistrationRequest
import ie.evmeto.register.main.model.ToggleItem
import ie.evmeto.register.main.model.ValidationItem

class RegistrationForm(private val msisdn: String, private val formElements: List<ListItem>, val buttonItem: ToggleItem) {

    /**
     * Every interactive element must be a ValidationItem, otherwise this cast throws while
     * the form is being built.
     */
    private val registrationInputItems = formElements.filter { it.isInteractive() }.map { it as ValidationItem }

    // View types whose items write their values into the registration request
    private val textInputItems = registrationInputItems.filter {
        it.viewType == 2 ||
            it.viewType == 3 ||
            it.viewType == 7 ||
            it.viewType == 6
    }.map { it as FormField }

    lateinit var validationSuccessCallback: (Boolean) -> Unit

    init {
        registrationInputItems.forEach {
            it.validationPerformedCallback = ::checkValidations
        }
    }

    private fun checkValidations() {
        // Recounts every item on each callback, so 3 valid out of 4 reports false.
        val success = registrationInputItems.count { it.valid }
        validationSuccessCallback.invoke(success == registrationInputItems.size)
    }

    /**
     * Returns the first element of view type 7, or null if there is none or it is not an
     * AbstractInput.
     */
    fun findSelectItem(): AbstractInput? = formElements.firstOrNull { it.viewType == 7 } as? AbstractInput?
    fun findPickerItem(): AbstractFieldInput? = formElements.firstOrNull { it.viewType == 6 } as? AbstractFieldInput?

    fun getFormElements() = formElements

    fun buildRegistrationRequest(authResult: AuthenticationResult): RegistrationRequest {

        val request = RegistrationRequest(msisdn = msisdn)

        // Only the four view types in textInputItems write into the request; other interactive
        // items only take part in validation.
        textInputItems.forEach {
            it.applyToRequest(request)
        }

        // Both full registration results force the country to IRL; any other result keeps whatever
        // the fields set.
        when (authResult) {
            AuthenticationResult.FULL_REGISTRATION, AuthenticationResult.FULL_REGISTRATION_MBB -> request.country = "IRL"
            else -> request.country = request.country
        }
        return request
    }
}
