@file:JvmName("ImageBindings")

package one.adastra.base.binding

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter

/**
 * Places an image from the given drawable resource [resId] into this ImageView.
 * If [resId] is null, clears the drawable.
 *
 * Binding usage:
 * `bind:imageResource="@{@drawable/ic_check}"`
 * `bind:imageResource="@{viewModel.iconResId}"`
 */
@BindingAdapter("imageResource")
fun ImageView.bindImageResource(@DrawableRes resId: Int?) {
    // Binding can pass null for an unset expression, so null clears the image rather than calling
    // setImageResource.
    if (resId == null) {
        setImageDrawable(null)
    } else {
        setImageResource(resId)
    }
}
