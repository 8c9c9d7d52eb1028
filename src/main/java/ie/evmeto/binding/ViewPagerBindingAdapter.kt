/*
 * Binds a page-change listener to a ViewPager, replacing any listeners already registered rather
 * than adding to them.
 */
@file:JvmName("ViewPagerBindingAdapter")

package ie.evmeto.binding

import androidx.databinding.BindingAdapter
import androidx.viewpager.widget.ViewPager

@BindingAdapter("onPageChangeListener")
fun setOnPageChangeListener(viewPager: ViewPager, listener: ViewPager.OnPageChangeListener) {
    viewPager.clearOnPageChangeListeners()
    viewPager.addOnPageChangeListener(listener)
}
