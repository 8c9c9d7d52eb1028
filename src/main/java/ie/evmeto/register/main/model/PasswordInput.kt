package ie.evmeto.register.main.model

import android.text.InputType
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import one.adastra.base.util.togglePasswordVisibility

/**
 * Starts with a password input type, so text is masked until toggled.
 */
abstract class PasswordInput(
    hint: String,
    required: Boolean,
    validationErrorMessage: String,
    validationFunction: (String) -> Boolean,
    @StringRes val showTextRes: Int,
    @StringRes val hideTextRes: Int
) : FormField(hint, required, validationErrorMessage, validationFunction, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD){

    /**
     * Set by switchToAltViewType; until then the field shows as a plain text row.
     */
    private var altViewType = false

    override val viewType: Int
        get() = if (altViewType) 3 else super.viewType

    /**
     * Moves the field to the security question row (view type 3), which has the show/hide button.
     */
    fun switchToAltViewType() {
        altViewType = true
    }

    /**
     * Tracks visibility locally; each toggle flips it and updates the edit text and button
     * together.
     */
    var passwordVisible: Boolean = false

    /**
     * The button label uses showTextRes or hideTextRes depending on the new state.
     */
    fun toggleVisibility(edit: AppCompatEditText, button: AppCompatButton) {
        passwordVisible = !passwordVisible
        edit.togglePasswordVisibility(
            passwordVisible,
            button,
            showTextRes,
            hideTextRes
        )
    }
}
