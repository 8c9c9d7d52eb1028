/*
 * Singleton "More" menu entry pairing the contacts-info icon with the roaming-guide label.
 */
package ie.evmeto.more.model

import com.tmi.selfcare.R

object RoamingGuideItem : MoreItem(R.drawable.ic_contacts_more_info, R.string.more_roaming_guide)
