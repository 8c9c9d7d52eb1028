@file:JvmName("ViewBindings")

package one.adastra.base.binding

import android.view.View
import androidx.databinding.BindingAdapter

/**
 * Makes [view] visible or gone based on [visible].
 * Binding usage: `bind:visibleOrGone="@{viewModel.isActive}"`
 */
@BindingAdapter("visibleOrGone")
fun bindVisibleOrGone(view: View, visible: Boolean) {
    // GONE removes the view from layout, unlike visibleOrInvisible.
    view.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Makes [view] visible or invisible based on [visible].
 * Binding usage: `bind:visibleOrInvisible="@{viewModel.hasDetails}"`
 */
@BindingAdapter("visibleOrInvisible")
fun bindVisibleOrInvisible(view: View, visible: Boolean) {
    view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    // requestLayout forces a pass even though INVISIBLE keeps the view's size.
    view.requestLayout()
}
