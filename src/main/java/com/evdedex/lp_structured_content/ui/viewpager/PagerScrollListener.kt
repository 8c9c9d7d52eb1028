package com.evdedex.lp_structured_content.ui.viewpager

import androidx.viewpager.widget.ViewPager
import com.evdedex.lp_structured_content.ui.visitor.ViewBuilderListener

/**
 * Pager listener that forwards page scroll events to the given ViewBuilderListener
 *
 * @param visitor visitor which implement the scrolling methods as needed
 */
internal class PagerScrollListener(private val visitor: ViewBuilderListener?) :
    ViewPager.SimpleOnPageChangeListener() {

    /**
     * Forwards every scroll callback unchanged. With a null visitor, only the base class behaviour
     * runs.
     */
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        visitor?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    companion object
}
