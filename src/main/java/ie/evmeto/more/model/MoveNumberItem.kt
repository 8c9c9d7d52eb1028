/*
 * Singleton "More" menu entry pairing the move-number icon with its label.
 */
package ie.evmeto.more.model

import com.tmi.selfcare.R

object MoveNumberItem : MoreItem(R.drawable.ic_more_move_number, R.string.more_move_number_label)
