/*
 * Maps each field of a PersonalDetailsData form through a validator into a LiveData of
 * ValidationResult, and merges those streams with the progress flag into one formValid stream.
 * Each per-field stream recomputes whenever its source LiveData changes, and LiveData.map only
 * does so while something observes the result. The progress flag goes through the same merge as a
 * field, so the save state takes part in formValid.
 */
package ie.evmeto.personaldetails.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import ie.evmeto.personaldetails.model.PersonalDetailsData
import one.adastra.base.util.EmailValidator
import one.adastra.base.util.FalseOrNullValidator
import one.adastra.base.util.NonBlankValidator
import one.adastra.base.util.NotBlankValidator
import one.adastra.base.util.ValidationLiveData
import one.adastra.base.util.ValidationResult
import one.adastra.base.util.validateWith

class PersonalDetailsEditState(
    addressForm: PersonalDetailsData,
    progressLiveData: LiveData<Boolean>
) {
    val streetName = addressForm.streetName.map(::validateStreetName)
    val streetNumber = addressForm.streetNumber.map(::validateStreetNumber)
    val address = addressForm.address.map(::validateAddress)
    val city = addressForm.city.map(::validateCity)
    val county = addressForm.county.map(::validateCounty)
    val email = addressForm.email.map(::validateEmail)
    val maidenName= addressForm.maidenName.map(::validateMaidenName)
    private val progressState = progressLiveData.map(::validateProgress)

    /**
     * ValidationLiveData computes the combined result from these eight sources, and the trailing
     * map exposes it as a plain LiveData.
     */
    val formValid = ValidationLiveData(listOf(
        streetName,
        streetNumber,
        address,
        city,
        county,
        email,
        maidenName,
        progressState
    )).map { it }

    private fun validateAddress(value: String?): ValidationResult =
        validateWith(value, NotBlankValidator)

    private fun validateCity(value: String?): ValidationResult =
        validateWith(value, NotBlankValidator)

    /**
     * NonBlankValidator and NotBlankValidator are different objects: county, maiden name and
     * street name use the first, while address, city and street number use the second, so keep
     * each field's pairing when editing.
     */
    private fun validateCounty(value: String?): ValidationResult =
        validateWith(value, NonBlankValidator)

    private fun validateEmail(value: String?): ValidationResult =
        validateWith(value, EmailValidator)

    private fun validateMaidenName(value: String?): ValidationResult =
        validateWith(value, NonBlankValidator)

    /**
     * Progress is judged with FalseOrNullValidator, the same way the text fields are judged with
     * theirs.
     */
    private fun validateProgress(value: Boolean?): ValidationResult =
        validateWith(value, FalseOrNullValidator)

    private fun validateStreetName(value: String?): ValidationResult =
        validateWith(value, NonBlankValidator)

    private fun validateStreetNumber(value: String?): ValidationResult =
        validateWith(value, NotBlankValidator)
}
