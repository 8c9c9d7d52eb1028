/*
 * Builds the list of items shown on the registration screen from RegistrationParams. createForm
 * checks the Context. buildForm then resolves the error strings once and picks a layout from
 * authResult, and buildFullForm or buildSelfcareForm assembles the items. Both layouts end with
 * the items from buildMandatoryItems: the security answer, the terms checkbox and the toggle
 * button. The button is also handed to RegistrationForm on its own. Validators and messages travel
 * together in ValidationUtilities, so every field of one form shares the same rule objects and
 * strings.
 */
package ie.evmeto.register.main

import android.content.Context
import android.text.InputType
import com.tmi.selfcare.R
import ie.evmeto.login.AuthenticationManager.AuthenticationResult
import ie.evmeto.register.main.model.ConfirmInput
import ie.evmeto.register.main.model.ListItem
import ie.evmeto.register.main.model.SpanCheckItem
import ie.evmeto.register.main.model.SpanData
import ie.evmeto.register.main.model.TextItem
import ie.evmeto.register.main.model.ToggleItem

interface RegistrationFormBuilder {
    /**
     * The button field refers to the same ToggleItem instance that is the last entry of allItems.
     */
    data class MandatoryItems(val allItems: MutableList<ListItem>, val button: ToggleItem)
    /**
     * Bundles the four validators with the four error messages; fields read them by slot, so the
     * slot a validator is passed into decides which fields use it.
     */
    data class ValidationUtilities(val nonEmptyValidation: (String) -> Boolean,
                               val noValidation: (String) -> Boolean,
                               val emailValidation: (String) -> Boolean,
                               val birthdateValidation: (String) -> Boolean,
                               val nonEmptyMsg: String,
                               val nonEmailMsg: String,
                               val identicalMsg: String,
                               val nonBirthdateMsg: String
    )

    /**
     * A null context throws IllegalStateException before any string lookup; otherwise the non-null
     * context is passed on to buildForm.
     */
    fun createForm(registrationParams: RegistrationParams, context: Context?) : RegistrationForm = context?.let {
        buildForm(registrationParams, it)
    } ?: throw IllegalStateException("Context must not be null")

    /**
     * Error messages are resolved once here and shared by every field; any authResult other than
     * the three registration results throws IllegalStateException.
     */
    private fun buildForm(registrationParams: RegistrationParams, context: Context) : RegistrationForm {
        val nonBlank = NonBlankValidator
        val noValidation = NoValidation
        val email = EmailValidator
        val nonEmpty = NonEmptyValidator

        val nonEmptyMsg = context.getString(R.string.register_must_not_be_empty)
        val nonEmailMsg = context.getString(R.string.register_must_be_an_email)
        val identicalMsg = context.getString(R.string.register_must_be_the_same)
        val nonBirthdateMsg = context.getString(R.string.register_must_be_18)

        // The arguments are positional: nonEmptyValidation gets NonBlankValidator, emailValidation
        // gets EmailValidator and birthdateValidation gets NonEmptyValidator.
        val rules = ValidationUtilities(nonBlank, noValidation, email, nonEmpty, nonEmptyMsg, nonEmailMsg, identicalMsg, nonBirthdateMsg)

        // SELFCARE_REGISTRATION yields only the mandatory items. The two full results share
        // buildFullForm and differ only in withSimPin, which is true for FULL_REGISTRATION_MBB and
        // adds the SIM PIN field.
        return when(registrationParams.authResult) {
            AuthenticationResult.SELFCARE_REGISTRATION -> buildSelfcareForm(registrationParams.msisdn, context, rules)
            AuthenticationResult.FULL_REGISTRATION -> buildFullForm(registrationParams.msisdn, false, context, rules)
            AuthenticationResult.FULL_REGISTRATION_MBB -> buildFullForm(registrationParams.msisdn, true, context, rules)
            else -> throw IllegalStateException("Unexpectad state of AuthenticationResult: ${registrationParams.authResult.name}")
        }
    }

    /**
     * Address line two and post code use noValidation, so they accept empty input. The name,
     * address line one, town, county and SIM PIN fields use nonEmptyValidation, and both email
     * inputs use emailValidation.
     */
    private fun buildFullForm(msisdn: String, withSimPin: Boolean, context: Context, rules: ValidationUtilities) : RegistrationForm {
        val formTitleText = context.getString(R.string.register_form_title)
        val titleItem = TextItem(formTitleText)

        val firstNameInput = FirstNameField(InputType.TYPE_CLASS_TEXT.or(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES),
                                                    context.getString(R.string.register_first_name),
                                                     rules.nonEmptyMsg,
                                                     rules.nonEmptyValidation)
        val surnameInput = SurnameField(InputType.TYPE_CLASS_TEXT.or(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES),
                                                    context.getString(R.string.register_surname),
                                                     rules.nonEmptyMsg,
                                                     rules.nonEmptyValidation)

        val emailInput = EmailField(InputType.TYPE_CLASS_TEXT.or(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS).or(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS),
                                                      context.getString(R.string.register_email),
                                                       rules.nonEmailMsg,
                                                       rules.emailValidation)
        val emailConfirmInput = ConfirmInput(context.getString(R.string.register_confirm_email),
                                                            true,
                                                            rules.emailValidation,
                                                            rules.nonEmailMsg,
                                                            rules.identicalMsg,
                                                            InputType.TYPE_CLASS_TEXT.or(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS).or(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                                            )
        // Link the confirmation field to the email it must match
        emailInput.listener = emailConfirmInput
        // The confirmation input is built without a reference to the email field, so both
        // directions of the link are assigned here, after both objects exist.
        emailConfirmInput.inputToConfirm = emailInput

        val addressLineOneInput = AddressLine1Field(context.getString(R.string.register_address_line1),
                                                    rules.nonEmptyMsg,
                                                     rules.nonEmptyValidation)
        val addressLineTwoInput = AddressLine2Field(context.getString(R.string.register_address_line2),
                                                    rules.nonEmptyMsg,
                                                     rules.noValidation)
        val postCodeInput = PostCodeField(context.getString(R.string.register_post_code),
                                                                    rules.nonEmptyMsg,
                                                                     rules.noValidation
                                            )
        val townInput = CityField(context.getString(R.string.register_city_town),
                                                    rules.nonEmptyMsg,
                                                     rules.nonEmptyValidation)
        val countyInput = CountyField(context.getString(R.string.register_county),
                                                    rules.nonEmptyMsg,
                                                     rules.nonEmptyValidation)
        val birthdateInput = DateOfBirthField(context.getString(R.string.register_date_of_birth),
                                                    rules.nonBirthdateMsg,
                                                     rules.birthdateValidation)
        // This is null when withSimPin is false; the null stays in combinedItems until
        // filterNotNull drops it.
        val maybeMbbInput = if (withSimPin) SimPinField(InputType.TYPE_CLASS_NUMBER.or(InputType.TYPE_NUMBER_FLAG_DECIMAL),
                context.getString(R.string.register_pin),
                rules.nonEmptyMsg,
                rules.nonEmptyValidation) else null

        val buttonAndSecurity = buildMandatoryItems(context, rules)

        // List order is display order. For example, without the SIM PIN, 11 of these 12 entries
        // are non-null; adding the 3 mandatory items gives 14, and with the SIM PIN the form has
        // 15.
        val combinedItems = arrayListOf<ListItem?>(titleItem, firstNameInput, surnameInput, emailInput, emailConfirmInput, birthdateInput,
            addressLineOneInput, addressLineTwoInput, postCodeInput, townInput, countyInput, maybeMbbInput)
        combinedItems.addAll(buttonAndSecurity.allItems)
        // filterNotNull returns a new list, so the list of ListItem? becomes the non-null
        // MutableList that RegistrationForm takes.
        val nonNullItems = combinedItems.filterNotNull().toMutableList()

        return RegistrationForm(msisdn, nonNullItems, buttonAndSecurity.button)
    }

    /**
     * Both layouts use this. Each call creates new item instances, so forms built by separate
     * calls do not share fields.
     */
    private fun buildMandatoryItems(context: Context, rules: ValidationUtilities) : MandatoryItems {
        val securityQuestionInput = SecurityAnswerField(context.getString(R.string.register_security_answer_text),
                                                                  rules.nonEmptyMsg,
                                                                  rules.nonEmptyValidation)
        securityQuestionInput.switchToAltViewType()

        val termsAndCondsItem = SpanCheckItem(
            true,
            context.getString(R.string.register_must_accept),
            SpanData(context.getString(R.string.register_form_accept_terms_p1),
                        context.getString(R.string.register_form_accept_terms_p2))
        )

        val buttonItem = ToggleItem()

        // The order is security answer, terms checkbox, then the button, which is returned again
        // as MandatoryItems.button.
        return MandatoryItems(arrayListOf(securityQuestionInput, termsAndCondsItem, buttonItem), buttonItem)
    }

    private fun buildSelfcareForm(msisdn: String, context: Context, rules: ValidationUtilities) : RegistrationForm {
        val buttonAndSecurity = buildMandatoryItems(context, rules)
        // The self-care form holds just the three mandatory items, with allItems used directly as
        // the form's list.
        return RegistrationForm(msisdn, buttonAndSecurity.allItems, buttonAndSecurity.button)
    }
}
