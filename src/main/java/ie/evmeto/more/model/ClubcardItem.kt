/*
 * Singleton "More" menu entry pairing the clubcard icon with its label.
 */
package ie.evmeto.more.model

import com.tmi.selfcare.R

object ClubcardItem : MoreItem(R.drawable.ic_clubcard, R.string.more_clubcard_label)
