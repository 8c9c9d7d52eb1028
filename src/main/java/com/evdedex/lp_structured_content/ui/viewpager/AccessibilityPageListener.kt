package com.evdedex.lp_structured_content.ui.viewpager

import android.view.View
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import com.evdedex.lp_structured_content.Ids
import com.evdedex.lp_structured_content.R
import java.lang.ref.WeakReference

/**
 * Holds the pager and live-region view weakly, so this listener does not keep them alive.
 */
internal class AccessibilityPageListener(
    private val viewPagerWeakReference: WeakReference<CustomViewPager>,
    private val liveRegionViewWeakReference: WeakReference<View>
) :
    ViewPager.SimpleOnPageChangeListener() {
    constructor(viewPager: CustomViewPager, liveRegionView: View) :
            this(WeakReference(viewPager), WeakReference(liveRegionView))

    override fun onPageSelected(position: Int) {
        viewPagerWeakReference.get()?.let { pager ->
            val pageCount = pager.adapter?.count ?: return@let
            pager.children.firstOrNull { it.getTag(Ids.pager) == position }?.let { pageView ->
                pageView.post {
                    liveRegionViewWeakReference.get()?.let { liveRegionView ->
                        val pageDescription = pageView.contentDescription ?: ""
                        // Position is zero-based, so the first of three pages is announced as 1 of
                        // 3.
                        val pageAnnouncement = pageView.resources.getString(
                            R.string.pageAnnouncement,
                            position + 1,
                            pageCount,
                            pageDescription
                        )
                        liveRegionView.contentDescription = ""
                        // If the page doesn't change the description will not be changed, and the
                        // accessibility readout will not be triggered. In order to prevent this,
                        // we must reset the description to '' before setting it to the pageAnnouncement
                        liveRegionView.contentDescription = pageAnnouncement
                    }
                }
            }
        }
    }

}
