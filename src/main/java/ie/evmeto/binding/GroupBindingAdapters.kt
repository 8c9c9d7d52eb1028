/*
 * Lets a layout attach one click listener to every view a ConstraintLayout Group references,
 * looking each id up from the root view.
 */
@file:JvmName("GroupBindingAdapters")

package ie.evmeto.binding

import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.databinding.BindingAdapter

@BindingAdapter("allOnClick")
fun Group.setAllOnClick(listener: View.OnClickListener?) {
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id).setOnClickListener(listener)
    }
}
