/*
 * Binds a color resource id to a ProgressBar's progress tint, resolving it through the view's
 * context into a single-color state list used for every state.
 */
@file:JvmName("ProgressBarBindingAdapter")

package ie.evmeto.binding

import android.content.res.ColorStateList
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

@BindingAdapter("progressTint")
fun ProgressBar.setProgressTint(@ColorRes color: Int) {
    progressTintList = ColorStateList.valueOf(
        ContextCompat.getColor(context, color)
    )
}
