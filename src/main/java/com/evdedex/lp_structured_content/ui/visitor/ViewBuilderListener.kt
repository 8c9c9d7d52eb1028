/*
 * Optional pager and image-loading callbacks. Every method has an empty default, so implementers
 * override only what they need.
 */
package com.evdedex.lp_structured_content.ui.visitor

import android.widget.ImageView

internal interface ViewBuilderListener {
    fun onPagerReady() {}
    fun onPagerDetached() {}
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    fun loadImage(imageView: ImageView, imageUrl: String) {}
}
