/*
 * Singleton "More" menu entry pairing the my-usage icon with its label.
 */
package ie.evmeto.more.model

import com.tmi.selfcare.R

object MyUsageItem : MoreItem(R.drawable.ic_more_my_usage, R.string.more_my_usage)
