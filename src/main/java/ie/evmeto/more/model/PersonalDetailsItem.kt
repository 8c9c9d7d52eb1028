/*
 * Singleton "More" menu entry pairing the personal-details icon with its label.
 */
package ie.evmeto.more.model

import com.tmi.selfcare.R

object PersonalDetailsItem : MoreItem(R.drawable.ic_more_personal_details, R.string.more_personal_details_label)
