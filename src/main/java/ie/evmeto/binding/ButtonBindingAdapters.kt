/*
 * Data-binding adapters that tint a button's background and enable a card radio button only when
 * the bound payment method reports a selected card.
 */
@file:JvmName("ButtonBindingAdapters")

package ie.evmeto.binding

import android.content.res.ColorStateList
import android.widget.Button
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.databinding.BindingAdapter
import ie.evmeto.topups.card.model.PaymentMethod
import ie.evmeto.topups.card.model.isCardSelected

@BindingAdapter("backgroundTintColorResource")
fun Button.setButtonBackgroundTint(@ColorInt color: Int) {
    // Expects an already-resolved color value, not a resource id.
    backgroundTintList = ColorStateList.valueOf(color)
}

@BindingAdapter("creditCard", requireAll = true)
fun AppCompatRadioButton.setCreditCardEnabled(creditCard: PaymentMethod?) {
    isEnabled = creditCard.isCardSelected()
}
