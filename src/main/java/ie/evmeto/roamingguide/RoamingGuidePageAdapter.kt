/*
 * Pager adapter that uses layout_roaming_guide_page for each RoamingGuidePageData item.
 */
package ie.evmeto.roamingguide

import com.tmi.selfcare.R
import one.adastra.base.adapter.BindingPagerAdapter

class RoamingGuidePageAdapter : BindingPagerAdapter<RoamingGuidePageData>(R.layout.layout_roaming_guide_page)
