/*
 * Singleton "More" menu entry reusing the bottom-navigation top-up icon and label.
 */
package ie.evmeto.more.model

import com.tmi.selfcare.R

object TopUpsItem : MoreItem(R.drawable.ic_bottom_navigation_topup, R.string.bottom_navigation_top_ups)
