/*
 * Exposes PinEntryView's error display to data binding through a showError attribute.
 */
@file:JvmName("PinEntryBindingAdapter")

package ie.evmeto.binding

import androidx.databinding.BindingAdapter
import ie.evmeto.view.PinEntryView

@BindingAdapter("showError")
fun PinEntryView.setShowError(show: Boolean) {
    showError(show)
}
