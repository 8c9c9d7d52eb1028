package ie.evmeto.register

import androidx.lifecycle.MutableLiveData
import ie.evmeto.register.main.RegistrationForm
import ie.evmeto.register.main.RegistrationParams
import ie.evmeto.register.main.model.RegistrationRequest
import one.adastra.base.viewmodel.BaseViewModel

/**
 * ViewModel that only holds data shared between the screens of the registration flow.
 * Fragments obtain it scoped to the `registration_navigation` graph.
 */
class RegistrationDataHolderVM : BaseViewModel() {

    /**
     * Holds a RegistrationForm despite the name; the other holders start with no value until an
     * earlier screen sets them.
     */
    val passcode = MutableLiveData<RegistrationForm>()
    val registrationParams = MutableLiveData<RegistrationParams>()
    val registrationRequest = MutableLiveData<RegistrationRequest>()
    /**
     * Starts as an empty string rather than null, so readers get "" before any number has been
     * entered.
     */
    val phoneNumber = MutableLiveData("")
}
