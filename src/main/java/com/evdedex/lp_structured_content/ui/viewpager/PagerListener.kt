/*
 * Callback a pager uses to load an image URL into a view.
 */
package com.evdedex.lp_structured_content.ui.viewpager

import android.widget.ImageView

internal interface PagerListener {
    fun loadImage(imageView: ImageView, imageUrl: String)
}
