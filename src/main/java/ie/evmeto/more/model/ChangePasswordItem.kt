/*
 * Singleton "More" menu entry pairing the change-password icon with its label.
 */
package ie.evmeto.more.model

import com.tmi.selfcare.R

object ChangePasswordItem : MoreItem(R.drawable.ic_change_password, R.string.more_change_password_label)
