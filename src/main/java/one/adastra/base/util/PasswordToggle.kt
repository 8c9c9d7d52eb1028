package one.adastra.base.util

import android.text.InputType
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText

/**
 * Extension for toggling password visibility in an [AppCompatEditText],
 * updating the [showHideButton]'s text to a show/hide label.
 *
 * @param showPassword whether the password should be shown.
 * @param showHideButton [AppCompatButton] to update with "show" or "hide" text.
 * @param showTextResId [String] resource ID used while the password is shown.
 * @param hideTextResId [String] resource ID used while the password is hidden.
 */
fun AppCompatEditText.togglePasswordVisibility(
        showPassword: Boolean,
        showHideButton: AppCompatButton,
        @StringRes showTextResId: Int,
        @StringRes hideTextResId: Int
) {
    if (showPassword) {
        showHideButton.text = context.getString(showTextResId)
        // The visible variant is set without TYPE_CLASS_TEXT, unlike the hidden branch.
        inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    } else {
        showHideButton.text = context.getString(hideTextResId)
        // Changing inputType moves the cursor to the start, so the selection is reset afterwards.
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }
    // Keep the cursor at end
    setSelection(text?.length ?: 0)
}
