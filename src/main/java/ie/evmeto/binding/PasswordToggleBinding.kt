/*
 * Toggles password visibility from a click handler: the clicked button's current label decides the
 * direction, and a shared helper receives the field, the button and the hide and show label ids.
 */
package ie.evmeto.binding

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import android.view.View
import com.tmi.selfcare.R
import one.adastra.base.util.togglePasswordVisibility

object PasswordToggleBinding {

    @JvmStatic
    fun setPasswordToggle(clickedButton: View, passwordEditText: AppCompatEditText) {
        if (clickedButton is AppCompatButton) {
            with(clickedButton) {
                // Compares the visible label with the show-password string; the result tells the
                // helper which way to toggle.
                val textIsShowPassword =
                    text == context.getString(R.string.button_show_password)
                passwordEditText.togglePasswordVisibility(
                    textIsShowPassword,
                    this,
                    R.string.button_hide_password,
                    R.string.button_show_password
                )
            }
        } else {
            // Any view other than an AppCompatButton is rejected here.
            throw IllegalArgumentException("Expected AppCompatButton but ${clickedButton.javaClass.name} was provided!")
        }
    }
}
