/*
 * Singleton "More" menu entry pairing the store-locator icon with its label.
 */
package ie.evmeto.more.model

import com.tmi.selfcare.R

object StoreLocatorItem : MoreItem(R.drawable.ic_more_store_locator, R.string.more_store_locator)
